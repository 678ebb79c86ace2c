/*
 * Opens the profile screen of a chat message's creator when the bound view is clicked.
 */
package im.pubu.androidim.view.home.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.UserInfoActivity;
import im.pubu.androidim.common.data.model.Message;

class ChatUserInfoClickListener implements View.OnClickListener {
    final BaseMessageView view;
    final Message message;

    ChatUserInfoClickListener(BaseMessageView mv, Message msg) {
        this.view = mv;
        this.message = msg;
    }

    @Override
    public void onClick(View v) {
        // The creator id goes into the "userid" extra, which is how UserInfoActivity receives the
        // user to show.
        Intent intent = new Intent(this.view.mContext, UserInfoActivity.class);
        intent.putExtra("userid", this.message.getCreatorId());
        // When the context is an Activity, the screen is started for a result with request code 0,
        // so the result is delivered back to that Activity; any other context gets a plain start.
        if (this.view.mContext instanceof Activity) {
            ((Activity)this.view.mContext).startActivityForResult(intent, 0);
        } else {
            this.view.mContext.startActivity(intent);
        }
    }
}
