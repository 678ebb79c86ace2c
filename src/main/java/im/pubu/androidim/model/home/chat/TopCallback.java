/*
 * Request callback for putting a message on top from the message menu. After the base class's
 * success handling, it marks the chat activity topped and then shows a success toast, using the
 * owner's hodler content view as the toast context.
 */
package im.pubu.androidim.model.home.chat;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class TopCallback extends RequestCallback<DataModel<Object>> {

    final MessageMenuClickListener context;

    TopCallback(MessageMenuClickListener context, Activity activity, View content, ProgressDialogFragment dialog) {
        super(activity, content, dialog);
        this.context = context;
    }

    @Override
    public void onSuccess(DataModel<Object> data) {
        super.onSuccess(data);
        // The cast requires the adapter's activity to be a ChatActivity; any other activity type
        // throws ClassCastException here.
        ChatActivity activity = (ChatActivity) context.owner.adapter.activity;
        activity.setTopped(true);
        CommonUtils.showToast(context.owner.hodler.content.getContext(), context.owner.adapter.activity.getString(R.string.chat_top_success));
    }
}
