/*
 * Closes member selection after the server accepts it. It returns the selected users to the caller
 * under "channelusers" with RESULT_OK, then finishes the screen.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.util.ArrayList;

class MemberSelectResultCallback extends ResponseCallback<Channel> {
    final ChannelMemberSelectActivity activity;
    final ArrayList selectedUsers;

    MemberSelectResultCallback(ChannelMemberSelectActivity activity, Activity host, View back, ProgressDialogFragment progress, ArrayList selectedUsers) {
        super(host, back, progress);
        this.activity = activity;
        this.selectedUsers = selectedUsers;
    }

    @Override
    public void onSuccess(Channel channel) {
        super.onSuccess(channel);
        // selectedUsers has a raw type, and putStringArrayListExtra needs its elements to be
        // strings.
        Intent intent = new Intent().putStringArrayListExtra("channelusers", selectedUsers);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
