/*
 * Renders one message attachment as a card with an optional image, a markdown title and
 * description, a colored side line and a click action. onFinishInflate looks up the child views,
 * so initView works only on an instance inflated from layout. Each part is shown or hidden
 * depending on whether its field is empty.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.MessageUtils;

public class AttachmentView extends LinearLayout{

    private View chatAttachmentRoot;
    private View chatAttachmentLine;
    private AsyncImageView chatAttachmentImg;
    private TextView chatAttachmentTxt;
    private TextView chatAttachmentTips;
    /**
     * Text width cap in pixels, the result of CommonUtils.dpToPx(210); only the one- and
     * two-argument constructors set it, and the three-argument one leaves it 0.
     */
    private int width;

    public AttachmentView(Context context){
        this(context, null);
    }

    public AttachmentView(Context context, AttributeSet attrs){
        super(context, attrs);
        width = CommonUtils.dpToPx(210);
    }

    public AttachmentView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }


    public void initView(Message.AttachmentsEntity atm){
        String photoUrl = atm.getPhotoUrl();
        // Without an image the title and description get the width cap; with one, the image loads
        // and a click on it opens it full screen.
        if(TextUtils.isEmpty(photoUrl)){
            chatAttachmentImg.setVisibility(GONE);
            chatAttachmentTxt.setMaxWidth(width);
            chatAttachmentTips.setMaxWidth(width);
        }else{
            chatAttachmentImg.setVisibility(VISIBLE);
            chatAttachmentImg.setImageUrl(photoUrl, R.color.im_img_bg);
            chatAttachmentImg.setOnClickListener(new AttachmentImageClickListener(this, photoUrl));
        }
        String title = atm.getTitle();
        if(TextUtils.isEmpty(title)){
            chatAttachmentTxt.setVisibility(GONE);
        }else{
            chatAttachmentTxt.setVisibility(VISIBLE);
            CharSequence spanned = MessageUtils.markdownToText(title, true);
            chatAttachmentTxt.setText(spanned);
        }
        String description = atm.getDescription();
        if(TextUtils.isEmpty(description)){
            chatAttachmentTips.setVisibility(GONE);
        }else{
            chatAttachmentTips.setVisibility(VISIBLE);
            CharSequence spanned = MessageUtils.markdownToText(description, true);
            chatAttachmentTips.setText(spanned);
        }
        // Click priority: a URL opens the link; otherwise a non-empty description gets
        // AttachmentClickListener with the whole entry; with neither, the root gets no listener.
        String url = atm.getUrl();
        if(!TextUtils.isEmpty(url)){
            chatAttachmentRoot.setOnClickListener(new AttachmentUrlClickListener(this, url));
        }else if(!TextUtils.isEmpty(atm.getDescription())){
            chatAttachmentRoot.setOnClickListener(new AttachmentClickListener(this, atm));
        }
        // alertTypeToLevel maps the attachment color to a level, which is set on the side line's
        // background drawable.
        chatAttachmentLine.getBackground().setLevel(MessageUtils.alertTypeToLevel(atm.getColor()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        chatAttachmentRoot = findViewById(R.id.chat_attachment_root);
        chatAttachmentLine = findViewById(R.id.chat_attachment_line);
        chatAttachmentImg = (AsyncImageView)findViewById(R.id.chat_attachment_img);
        chatAttachmentTxt = (TextView)findViewById(R.id.chat_attachment_txt);
        chatAttachmentTips = (TextView)findViewById(R.id.chat_attachment_tips);
    }


}
