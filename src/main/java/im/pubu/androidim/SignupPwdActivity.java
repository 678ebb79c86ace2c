/*
 * Collects the password for a new account after its name has been verified. VcodeActivity passes
 * the name and a verify token as extras. The submit button is enabled only while the field holds
 * text, and a click checks the password, hashes it and sends name, hash and token to
 * AccountService.signup. The same name and hash are written to UserAccountPreferencesFactory as
 * soon as the request is sent. When signup succeeds, the returned AccountInfo is stored and
 * NoneTeamActivity replaces the whole task.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.common.data.api.AccountService;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.local.UserAccountPreferencesFactory;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.HashUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.LoadingDialog;

public class SignupPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signuppwd);
        Intent intent = getIntent();
        // Without an intent the screen keeps its bare layout and no listeners are attached, so the
        // button does nothing.
        if (intent == null) {
            return;
        }

        final String name = intent.getStringExtra("name");
        final String verifyToken = intent.getStringExtra("verifyToken");

        getToolbar().setBackgroundColor(Color.TRANSPARENT);

        TextView signupTip = (TextView) findViewById(R.id.signup_tip);
        final EditText inputPwd = (EditText) findViewById(R.id.signup_pwd);
        final Button btnSignupSubmit = (Button) findViewById(R.id.signup_signup);

        signupTip.setText(getString(R.string.account_signup_pwd_tip, name));
        final LoadingDialog loadingDialog = new LoadingDialog();
        final AccountService accountService = new AccountService();
        // Built once here and reused by every click on the submit button.
        final RequestCallback<DataModel<AccountInfo>> signupCallback = new RequestCallback<DataModel<AccountInfo>>(
            this,
            inputPwd,
            loadingDialog) {
            @Override
            public void onSuccess(final DataModel<AccountInfo> accountInfoDataModel) {
                super.onSuccess(accountInfoDataModel);
                // The account info from the response is stored before navigation, so it is in
                // place when the next screen starts.
                AccountPreferencesFactory.getInstance(AppContext.context)
                    .setAccountInfo(accountInfoDataModel.getData());
                final Intent intent = new Intent(SignupPwdActivity.this, NoneTeamActivity.class);
                // NEW_TASK with CLEAR_TASK removes every earlier activity in the task, including
                // the verify-code screen, so Back cannot return to the signup flow; finish() then
                // ends this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("account_from", "account");
                startActivity(intent);
                finish();
            }
        };

        inputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Only emptiness is tested here; the length rule is checked on click, so a 1 to 5
                // character password still enables the button.
                if (s.length() > 0) {
                    btnSignupSubmit.setEnabled(true);
                } else {
                    btnSignupSubmit.setEnabled(false);
                }
            }
        });

        btnSignupSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CommonUtils.hideKeyboard(SignupPwdActivity.this);
                final String pwd = inputPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    inputPwd.setError(getString(R.string.account_pwd_tips));
                    inputPwd.requestFocus();
                } else {
                    // Passwords of 1 to 5 characters get the error; e.g. "abc12" (5 characters) is
                    // rejected and "abc123" (6) goes on.
                    if (pwd.length() < 6) {
                        inputPwd.setError(getString(R.string.account_pwd_tips2));
                        inputPwd.requestFocus();
                    }
                    // Branches on whatever error the field now carries rather than on the length
                    // test itself.
                    if (inputPwd.getError() != null) {
                        inputPwd.requestFocus();
                    } else {
                        loadingDialog.showProgress(SignupPwdActivity.this);
                        // The typed password is used only to compute its SHA-256 hex digest; the
                        // digest is what is sent and saved.
                        final String secPwd = HashUtils.sha256Hex(pwd);
                        accountService.signup(name, secPwd, verifyToken, signupCallback);
                        final UserAccountPreferencesFactory accountPrefs =
                            new UserAccountPreferencesFactory(SignupPwdActivity.this);
                        // Saved right after the request is sent, not in onSuccess, so it is
                        // written whether or not signup later succeeds.
                        accountPrefs.saveAccount(name, secPwd);
                        CommonUtils.logEvent("SignUp");
                    }
                }
            }
        });
    }
}
