/*
 * When the code is verified, opens the password screen with the account identity under "name" and
 * the token from the response under "verifyToken". The code screen is not finished here, so it
 * stays in the stack.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class VcodeSubmitCallback extends RequestCallback<DataModel<String>> {

    final VcodeSubmitClickListener clickListener;

    VcodeSubmitCallback(VcodeSubmitClickListener clickListener, Activity activity,
                        View parentView, ProgressDialogFragment progressDialogFragment) {
        super(activity, parentView, progressDialogFragment);
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(DataModel<String> response) {
        super.onSuccess(response);

        Intent intent = new Intent(clickListener.vcodeActivity, SignupPwdActivity.class);
        intent.putExtra("name", clickListener.accountIdentity);
        // The response's data string is passed unchanged as the token extra.
        intent.putExtra("verifyToken", response.data);
        clickListener.vcodeActivity.startActivity(intent);
    }

}
