/*
 * After a verification code is sent, shows a success toast, logs "SendVCode" and opens the
 * code-entry screen with the typed name.
 */
package im.pubu.androidim.view.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import im.pubu.androidim.R;
import im.pubu.androidim.VcodeActivity;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class VcodeSendCallback extends ResponseCallback<Object> {
    final AccountCheckFragment fragment;
    final EditText input;

    VcodeSendCallback(AccountCheckFragment fragment, Activity activity, View view, ProgressDialogFragment progress,
                      EditText input) {
        super(activity, view, progress);
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onSucceeded(Object response) {
        super.onSucceeded(response);
        CommonUtils.showToast(fragment.getActivity(), fragment.getString(R.string.account_vcode_sucess));
        CommonUtils.logEvent("SendVCode");
        Intent intent = new Intent(fragment.getActivity(), VcodeActivity.class);
        // Reads the field at response time, so the name is whatever the field holds when the send
        // completes.
        intent.putExtra("name", input.getText().toString());
        fragment.startActivity(intent);
    }
}
