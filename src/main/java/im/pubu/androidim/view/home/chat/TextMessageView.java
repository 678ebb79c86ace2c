/*
 * Row for text messages. The described message is turned from markdown into styled text,
 * highlighted by SpanHighlighter and shown with a long-press handler. The attachment cards below
 * it are rebuilt on every bind.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.SpanHighlighter;
import im.pubu.androidim.model.home.chat.ChatAdapter;
import im.pubu.androidim.utils.MessageUtils;

import java.util.List;

public class TextMessageView extends BaseMessageView {


    public TextMessageView(Context context) {
        super(context);
    }
    public TextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void bindViewHolder(ChatAdapter.ChatViewHodler vh, Message msg, int position){
        super.bindViewHolder(vh, msg, position);
        TextView textView = ((TextView)vh.content);
        String str = MessageUtils.describeMessage(mContext,msg);
        SpannableString spanned = SpannableString.valueOf(
                MessageUtils.markdownToText(str, true));
        SpanHighlighter.highlight(spanned, 15);
        textView.setText(spanned);
        textView.requestLayout();
        textView.setOnLongClickListener(new TextLongClickListener(this, vh));

        if(vh.attachmentsLayout!=null){
            // Cleared first because AttachmentLayout.initView appends, so a recycled row would
            // otherwise keep the previous message's cards.
            vh.attachmentsLayout.removeAllViewsInLayout();
            List<Message.AttachmentsEntity> attachments = msg.getAttachments();
            // A null or empty list hides the layout.
            if(attachments!=null&&attachments.size()>0){
                vh.attachmentsLayout.initView(attachments);
                vh.attachmentsLayout.setVisibility(VISIBLE);
            }else{
                vh.attachmentsLayout.setVisibility(GONE);
            }
        }
    }
}
