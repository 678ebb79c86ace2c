package im.pubu.androidim;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.ProgressCallback;

import java.util.ArrayList;

class ChannelMemberSelectDoneCallback extends ProgressCallback<Channel>
{
    final ChannelMemberSelectActivity activity;
    final ArrayList<String> userIds;

    ChannelMemberSelectDoneCallback(ChannelMemberSelectActivity activity, android.app.Activity hostActivity, ProgressDialog progressDialog, ArrayList<String> userIds)
    {
        super(hostActivity, progressDialog);
        this.activity = activity;
        this.userIds = userIds;
    }

    @Override
    public void onSuccess(Channel data)
    {
        super.onSuccess(data);
        // Returns RESULT_OK with the selected ids under "channelusers", the same key
        // ChatInputWatcher uses to pass users to the mention picker.
        activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("channelusers", userIds));
        activity.finish();
    }
}
