/*
 * Handles a tap on a member in the mention picker by returning that member to the caller and
 * closing the picker.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;

import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.PersonalCommonRecyclerAdapter;

class ChatAtUserPickListener implements PersonalCommonRecyclerAdapter.ItemClickListener {
    final ChatAtActivity activity;

    ChatAtUserPickListener(ChatAtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(UserInfo userInfo) {
        Intent result = new Intent();
        result.putExtra("userid", userInfo.id);
        result.putExtra("username", userInfo.name);
        // The chat screen starts this picker with request code 5 and reads the member back from
        // the "userid" and "username" extras of this result.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
