/*
 * Opens the author's profile when a message avatar is tapped, reading the creator id and context
 * back from the bound MessageBindAction.
 */
package im.pubu.androidim.view.home.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.UserInfoActivity;

class MessageAvatarClickListener implements View.OnClickListener {
    final MessageBindAction binder;

    MessageAvatarClickListener(MessageBindAction binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(binder.messageView.mContext, UserInfoActivity.class);
        intent.putExtra("userid", binder.message.getCreatorId());
        // From an Activity the profile starts for a result with request code 0; any other context
        // can only start it plainly, because startActivityForResult exists only on Activity.
        if (binder.messageView.mContext instanceof Activity) {
            ((Activity) binder.messageView.mContext).startActivityForResult(intent, 0);
        } else {
            binder.messageView.mContext.startActivity(intent);
        }
    }
}
