/*
 * Holds the attachment cards of one chat message. The attachmentType attribute, read once in the
 * constructor, picks the card background. initView inflates and binds one AttachmentView per
 * attachment, adds each without a layout pass, then requests one layout at the end. Long presses
 * on any card are forwarded to this layout.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Message;

import java.util.List;

public class AttachmentLayout extends LinearLayout{
    /**
     * 0, the default when the attribute is unset, selects the received background; any other value
     * selects the sent one.
     */
    private int mType;

    public AttachmentLayout(Context context){
        this(context, null, 0);
    }

    public AttachmentLayout(Context context, AttributeSet att){
        this(context, att, 0);
    }

    public AttachmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attachmentType is read; the index is a position in the styleable array, not
        // a resource id. Unset attributes leave mType at 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AttachmentLayout);
        final int N = a.getIndexCount();
        for(int i =0;i <N;i++){
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.AttachmentLayout_attachmentType:
                    mType = a.getInt(attr, 0);
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Appends to the current children rather than replacing them, so a caller that rebinds must
     * clear the layout first; an empty list adds nothing.
     */
    public void initView(List<Message.AttachmentsEntity> attachments){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int len = attachments.size();
        for (int i=0;i<len;i++) {
            // Inflated with no parent, so the root's XML layout params are dropped and lp is
            // supplied when the view is added.
            AttachmentView view = (AttachmentView) inflater.inflate(R.layout.chat_item_attachments, null);
            view.initView(attachments.get(i));
            if(mType==0){
                view.setBackgroundResource(R.drawable.attachment_bg_received);
            }else{
                view.setBackgroundResource(R.drawable.attachment_bg_sent);
            }
            view.setOnLongClickListener(new AttachmentLongClickListener(this));
            addViewInLayout(view, NO_ID, lp, true);
        }
        requestLayout();
    }

}
