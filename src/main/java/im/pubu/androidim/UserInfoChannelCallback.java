/*
 * Receives the result of creating a person channel from a profile screen. A missing channel or
 * channel id goes to the error path. Otherwise the progress dialog is dismissed and a chat screen
 * opens with the channel and the profile's name as extras, after which the profile screen returns
 * OK and finishes.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class UserInfoChannelCallback extends RequestCallback<DataModel<Channel>> {
    final UserInfoClickListener clickListener;

    UserInfoChannelCallback(UserInfoClickListener clickListener, Activity activity,
                            View parentView, ProgressDialogFragment progressDialogFragment) {
        super(activity, parentView, progressDialogFragment);
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(DataModel<Channel> response) {
        super.onSuccess(response);

        final Activity activity = clickListener.userInfoActivity;

        Channel channel = response.data;

        // Both a null channel and a channel without an id count as failure.
        if (channel == null || channel.getId() == null) {
            // The cast picks the ApiError overload of onError, with a null argument.
            onError((ApiError) null);
            return;
        }

        // This is the same dialog that the click listener showed before sending the request.
        clickListener.progressDialogFragment.dismiss();

        Intent chatIntent = new Intent(activity, ChatActivity.class);
        ChannelUtils.putChannelExtras(chatIntent, channel, clickListener.userInfoActivity.userInfo.name);
        // With CLEAR_TOP, if a chat screen is already in the task, the activities above it are
        // closed rather than stacked.
        chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(chatIntent, 0);
        clickListener.userInfoActivity.setResult(Activity.RESULT_OK);
        clickListener.userInfoActivity.finish();
    }
}
