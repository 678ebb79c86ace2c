/*
 * Handles the account-check button: validates that a name was typed, hides the keyboard and starts
 * the account lookup. The lookup callback is given the name and the shared progress dialog. It
 * also reaches this listener's fragment and loginApi fields to continue the flow.
 */
package im.pubu.androidim.view.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.AccountService;
import im.pubu.androidim.common.data.api.SendVcodeRequest;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class CheckClickListener implements View.OnClickListener {
    final AccountCheckFragment fragment;
    final EditText input;
    final AccountService checkApi;
    final ProgressDialogFragment progress;
    final SendVcodeRequest loginApi;

    CheckClickListener(AccountCheckFragment fragment, EditText input, AccountService checkApi, ProgressDialogFragment progress,
                       SendVcodeRequest loginApi) {
        this.fragment = fragment;
        this.input = input;
        this.checkApi = checkApi;
        this.progress = progress;
        this.loginApi = loginApi;
    }

    @Override
    public void onClick(View view) {
        String name = input.getText().toString();
        // An empty field shows the hint as an error, keeps focus on the field and sends no
        // request.
        if (TextUtils.isEmpty(name)) {
            input.setError(fragment.getString(R.string.account_name_tips));
            input.requestFocus();
            return;
        }
        // Clears any error left over from an earlier empty submission.
        input.setError(null);
        CommonUtils.hideKeyboard(fragment.getActivity());
        checkApi.pingAccount(name,
                new CheckResultCallback(this, fragment.getActivity(), input, progress, name));
        // Shown after the request is started; showProgress itself ignores repeated taps made
        // before the dialog starts.
        progress.showProgress(fragment.getActivity());
    }
}
