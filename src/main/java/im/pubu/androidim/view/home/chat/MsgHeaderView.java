/*
 * A header for the chat message list that inflates the chat_msg_header layout into itself from
 * whichever constructor runs.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import im.pubu.androidim.R;

public class MsgHeaderView extends RelativeLayout {

    public MsgHeaderView(Context context) {
        super(context);
        init(context);
    }

    public MsgHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MsgHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        // With this as the root, the layout's views become this header's own children.
        inflate(context, R.layout.chat_msg_header, this);
    }

}
