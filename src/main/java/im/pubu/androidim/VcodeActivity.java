/*
 * Verifies the code sent for a new account name before the password step. The name arrives as an
 * extra. A resend link asks AccountService.requestVcode for a fresh code and, once that succeeds,
 * starts a 60-second countdown that disables the link. The submit button, enabled only while the
 * field has text, and the keyboard's action key both send the code to verifyCode. A successful
 * reply's token goes with the name to SignupPwdActivity.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.AccountService;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.LoadingDialog;

public class VcodeActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vcode);

        Intent intent = getIntent();
        // Without an intent no listener is attached and the screen does nothing.
        if (intent == null) {
            return;
        }

        final String name = intent.getStringExtra("name");

        getToolbar().setBackgroundColor(Color.TRANSPARENT);

        final TextView signupTip = (TextView) findViewById(R.id.signup_tip);
        final EditText tvVcode = (EditText) findViewById(R.id.vcode_vcode);
        final TextView tvVcodeGet = (TextView) findViewById(R.id.vcode_get);
        final Button btnVcodeCommit = (Button) findViewById(R.id.vcode_check);

        signupTip.setText(getString(R.string.account_signup_tip, name));
        // 60 second cooldown before the code can be requested again
        final CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Shows whole seconds left, rounded down; e.g. 59400 ms shows 59.
                tvVcodeGet.setText(getString(R.string.signup_vcode_countdown, millisUntilFinished / 1000));
                tvVcodeGet.setTextColor(getResources().getColor(R.color.im_gray2));
                // Set on every tick, so the link stays greyed and disabled for the whole
                // countdown.
                tvVcodeGet.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // After the countdown the link reads as a resend link again and accepts clicks.
                tvVcodeGet.setText(R.string.signup_vcode_repeat);
                tvVcodeGet.setTextColor(getResources().getColor(R.color.style_color_primary));
                tvVcodeGet.setEnabled(true);
            }
        };
        final LoadingDialog loadingDialog = new LoadingDialog();
        final AccountService accountService = new AccountService();
        tvVcodeGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(VcodeActivity.this);
                // The countdown starts only in onSuccess, so a failed request leaves the link
                // clickable for another try.
                accountService.requestVcode(
                        name,
                        false,
                        new RequestCallback<DataModel<Object>>(
                                VcodeActivity.this,
                                tvVcode,
                                loadingDialog) {
                            @Override
                            public void onSuccess(final DataModel<Object> resBody) {
                                super.onSuccess(resBody);
                                CommonUtils.showToast(
                                        VcodeActivity.this,
                                        getString(R.string.account_vcode_success));
                                CommonUtils.logEvent("ReSendVCode");
                                timer.start();
                            }
                        });
                // Progress is shown after the request is started; the callback gets the same
                // dialog.
                loadingDialog.showProgress(VcodeActivity.this);
            }
        });


        btnVcodeCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String vcode = tvVcode.getText().toString();
                if (TextUtils.isEmpty(vcode)) {
                    tvVcode.setError(getString(R.string.account_vcode_tips));
                    tvVcode.requestFocus();
                } else {
                    // Clears any earlier empty-code error before sending.
                    tvVcode.setError(null);
                    CommonUtils.hideKeyboard(VcodeActivity.this);
                    loadingDialog.showProgress(VcodeActivity.this);
                    // Argument order is code first, then name.
                    accountService.verifyCode(vcode, name, new RequestCallback<DataModel<String>>(VcodeActivity.this,
                        tvVcode,
                        loadingDialog) {
                        @Override
                        public void onSuccess(final DataModel<String> resBody) {
                            super.onSuccess(resBody);
                            // The reply's data is the verify token that SignupPwdActivity sends
                            // with its signup request. This screen is not finished and stays in
                            // the back stack until that activity clears the task.
                            final String verifyToken = resBody.getData();
                            final Intent intent = new Intent(VcodeActivity.this, SignupPwdActivity.class);
                            intent.putExtra("name", name);
                            intent.putExtra("verifyToken", verifyToken);
                            startActivity(intent);
                        }
                    });
                }
            }
        });

        tvVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Only emptiness is tested; the code's length and content are left to the server.
                if (s.length() > 0) {
                    btnVcodeCommit.setEnabled(true);
                } else {
                    btnVcodeCommit.setEnabled(false);
                }
            }
        });

        tvVcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView vv, final int actionId, final KeyEvent event) {
                boolean handled = false;
                // Matches only when the action id equals the field's whole imeOptions value; the
                // click then runs the same checks as tapping submit.
                if (actionId == tvVcode.getImeOptions()) {
                    btnVcodeCommit.performClick();
                    // Returning true marks the action as consumed, so the keyboard's default
                    // handling for it does not run.
                    handled = true;
                }
                return handled;
            }
        });

    }
}
