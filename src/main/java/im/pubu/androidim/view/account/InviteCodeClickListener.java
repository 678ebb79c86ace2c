/*
 * Checks the invite code typed into the dialog's field. If it passes, the keyboard is hidden, the
 * code is sent through InviteCodeApi, a progress dialog is shown and the event InviteCodeJoinTeam
 * is recorded through CommonUtils.logEvent. An InviteCodeJoinCallback handles the reply and keeps
 * a reference to this listener so it can reach the dialog. The context must be a FragmentActivity,
 * because it is cast to both Activity and FragmentActivity.
 */
package im.pubu.androidim.view.account;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.InviteCodeApi;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class InviteCodeClickListener implements View.OnClickListener {

    final InviteCodeJoinDialog dialog;
    final EditText input;
    final Context context;
    final InviteCodeApi repository;
    final View anchorView;
    final ProgressDialogFragment handler;

    InviteCodeClickListener(InviteCodeJoinDialog dialog,
                            EditText input,
                            Context context,
                            InviteCodeApi repository,
                            View anchorView,
                            ProgressDialogFragment handler) {
        this.dialog = dialog;
        this.input = input;
        this.context = context;
        this.repository = repository;
        this.anchorView = anchorView;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        String content = input.getText().toString();
        // An empty field gets an error message and focus, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            input.setError(context.getString(R.string.channelcreate_tips1));
            input.requestFocus();
        }
        else if (input.getError() != null) {
            input.requestFocus();
        }
        else {
            Activity activity = (Activity) context;
            CommonUtils.hideKeyboard(activity);

            // The same activity is passed twice: once as the callback's request context and once
            // as the host whose team list may be reloaded.
            repository.acceptInviteCode(content, new InviteCodeJoinCallback(this, activity, anchorView, handler, activity));
            handler.showProgress((FragmentActivity) context);
            CommonUtils.logEvent("InviteCodeJoinTeam");
        }
    }
}
