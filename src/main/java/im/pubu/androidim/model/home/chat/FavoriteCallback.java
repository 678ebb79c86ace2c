/*
 * Request callback for favoriting a message from the message menu. After the base class's success
 * handling, it shows a success toast. The owner's hodler content view supplies the toast's
 * context, and the adapter's activity supplies the localized text.
 */
package im.pubu.androidim.model.home.chat;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.R;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class FavoriteCallback extends RequestCallback<Void> {

    final MessageMenuClickListener context;

    FavoriteCallback(MessageMenuClickListener context, Activity activity, View content, ProgressDialogFragment dialog) {
        super(activity, content, dialog);
        this.context = context;
    }

    @Override
    public void onSuccess(Void aVoid) {
        super.onSuccess(aVoid);
        CommonUtils.showToast(context.owner.hodler.content.getContext(), context.owner.adapter.activity.getString(R.string.chat_fav_success));
    }
}
