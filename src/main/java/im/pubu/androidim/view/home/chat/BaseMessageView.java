/*
 * Shared base for chat message rows. bindViewHolder fills the parts every row type has: the send
 * status indicators, the robot and offline tags, and the sender display through
 * MessageUtils.fillDisplayUser. Each subclass overrides it, calls super first and then fills its
 * own content.
 */
package im.pubu.androidim.view.home.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.home.chat.ChatAdapter;
import im.pubu.androidim.utils.MessageUtils;

public abstract class BaseMessageView extends LinearLayout{
    /**
     * Cast to Activity in bindViewHolder, so these views must be built with an Activity context.
     */
    protected Context mContext;

    public BaseMessageView(Context context){
        this(context, null);
    }

    public BaseMessageView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
    }

    public void bindViewHolder(ChatAdapter.ChatViewHodler vh, Message msg, int position){
        // Status -1 shows the progress view and -2 shows the status view; any other value hides
        // both. Either view may be absent from a row layout.
        if (vh.pb != null) {
            if (msg.getStatus() == -1) {
                vh.pb.setVisibility(View.VISIBLE);
            } else {
                vh.pb.setVisibility(View.GONE);
            }
        }
        if (vh.staus != null) {
            if (msg.getStatus() == -2) {
                vh.staus.setVisibility(View.VISIBLE);
            } else {
                vh.staus.setVisibility(View.GONE);
            }
        }
        if(msg.getRobot()!=null&&vh.tagName!=null){
            vh.tagName.setVisibility(View.VISIBLE);
            vh.tagName.setText(mContext.getString(R.string.chat_robot));
            if(vh.groupNameLayout!=null)
                vh.groupNameLayout.setVisibility(View.VISIBLE);
        }
        vh.content.setTag(msg.getId());
        MessageUtils.fillDisplayUser(
                (Activity)mContext,
                msg,
                new MessageBindAction(this, vh, msg));
        // Checked after the robot tag, so when both apply, this offline text replaces the robot
        // text.
        if(msg.getMeta()!=null&&msg.getMeta().getOffline()&&vh.tagName!=null){
            vh.tagName.setVisibility(View.VISIBLE);
            vh.tagName.setText(mContext.getString(R.string.chat_offline));
        }
    }
}
