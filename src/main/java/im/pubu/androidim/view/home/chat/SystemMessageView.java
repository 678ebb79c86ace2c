package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.home.chat.ChatAdapter;
import im.pubu.androidim.utils.MessageUtils;

/**
 * Row for system events. The text is built by describeMessage, converted from markdown to HTML,
 * linkified, and then shown as styled text, in that order.
 */
public class SystemMessageView extends BaseMessageView {

    public SystemMessageView(Context context) {
        super(context);
    }
    public SystemMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void bindViewHolder(ChatAdapter.ChatViewHodler vh, Message msg, int position){
        super.bindViewHolder(vh, msg, position);
        String str = MessageUtils.describeMessage(mContext, msg);
        str = MessageUtils.markdownToHtml(str, false);
        str = MessageUtils.linkifyHtml(str);
        ((TextView)vh.content).setText(Html.fromHtml(str));
    }
}
