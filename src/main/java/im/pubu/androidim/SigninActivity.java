/*
 * Second sign-in step. The account name arrives in the Intent, the user enters a password, and
 * only its HashUtils.sha256Hex hash goes to AccountService.signin. On success the account info and
 * the name with the hash are stored. Then SelectTeamActivity, or NoneTeamActivity for an account
 * without users, starts as the root of a new task, carrying the incoming Intent's type, action and
 * extras. Error 601 is handed to a DialogHolder instead of the default error handling. The screen
 * also toggles password visibility, enables the button only while the field has text, and treats
 * the keyboard action as a tap.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.ErrorResponse2;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.local.UserAccountPreferencesFactory;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.api.AccountService;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.HashUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.LoadingDialog;

public class SigninActivity extends BaseActivity {

    /**
     * Flipped by the eye icon; false means the password is masked.
     */
    private boolean passwordVisible;
    /**
     * Shown in the tip, passed to password recovery, and stored with the hash after a successful
     * sign-in.
     */
    private String accountName;
    /**
     * Set just before each request so onSuccess can store the hash that was actually sent.
     */
    private String signinHash;
    /**
     * Anchor of the sign-in messages.
     */
    View pwdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        getToolbar().setBackgroundColor(0);
        final TextView tip = (TextView) findViewById(R.id.signin_tip);
        final EditText pwd = (EditText) findViewById(R.id.signin_pwd);
        // The password field itself serves as the anchor.
        pwdLayout = pwd;
        final Button signin = (Button) findViewById(R.id.signin_signin);
        final ImageView pwdVsb = (ImageView) findViewById(R.id.signin_pwd_vis);
        TextView findpwd = (TextView) findViewById(R.id.signin_findpwd);
        TextView version = (TextView) findViewById(R.id.signup_version);

        final LoadingDialog l = new LoadingDialog();
        final AccountService accountService = new AccountService();

        String fromTag = null;
        final Intent incomingIntent = getIntent();
        if (incomingIntent != null) {
            accountName = incomingIntent.getStringExtra("name");
            tip.setText(getString(R.string.signup_signin_tip, accountName));
            // The password may arrive pre-filled from the "pwd" extra.
            pwd.setText(incomingIntent.getStringExtra("pwd"));
            fromTag = incomingIntent.getStringExtra("account_from");
            if ("action_share".equals(fromTag)) {
                // When opened from a share, the navigation icon becomes a close mark.
                getToolbar().setNavigationIcon(R.drawable.ic_menu_close);
            }
        }
        version.setText(getString(R.string.mine_version, "2.0.8", 70));

        // Copied into a final local so the anonymous callback can read it.
        final String signinIntentFrom = fromTag;
        final RequestCallback<DataModel<AccountInfo>> signinCallback = new RequestCallback<DataModel<AccountInfo>>(this, signin, l) {
            @Override
            public void onSuccess(DataModel<AccountInfo> d) {
                super.onSuccess(d);
                AccountInfo account = d.getData();
                Activity activity = SigninActivity.this;
                // Stored through the shared preferences instance built from the application
                // context.
                AccountPreferencesFactory.getInstance(AppContext.context).setAccountInfo(account);
                (new UserAccountPreferencesFactory(SigninActivity.this)).saveAccount(accountName, signinHash);
                Intent selectTeam;
                // A null or empty user list sends the account to NoneTeamActivity instead.
                if (account.getUsers() != null && account.getUsers().size() > 0) {
                    selectTeam = new Intent(activity, SelectTeamActivity.class);
                } else {
                    selectTeam = new Intent(activity, NoneTeamActivity.class);
                }
                // Forwarding the type, action and extras lets a share Intent carry through sign-in
                // to the team screen.
                if (incomingIntent != null) {
                    selectTeam.setType(incomingIntent.getType());
                    selectTeam.setAction(incomingIntent.getAction());
                    selectTeam.putExtras(incomingIntent);
                }
                // The next screen becomes the root of a fresh task, removing this and earlier
                // activities from the back stack.
                selectTeam.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Set after putExtras, so it overrides any forwarded value; a missing origin
                // becomes "account", which makes SelectTeamActivity hide its up arrow.
                selectTeam.putExtra("account_from", TextUtils.isEmpty(signinIntentFrom) ? "account" : signinIntentFrom);
                activity.startActivity(selectTeam);
                activity.finish();
            }

            @Override
            public void onError(ApiError error) {
                // An account of the old kind (error 601) is offered the team login instead.
                if (error != null && error.getErrorCode() == 601) {
                    // This path skips super.onError and dismisses the loader itself.
                    l.dismiss();
                    ErrorResponse2 old = new ErrorResponse2();
                    old.setCode(601);
                    new DialogHolder(SigninActivity.this, new ProgressDialog(SigninActivity.this)).onError(old);
                } else {
                    super.onError(error);
                }
            }
        };
        findpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pwdfind = new Intent(SigninActivity.this, PwdFindActivity.class);
                // Passes the account name on to password recovery.
                pwdfind.putExtra("name", accountName);
                startActivity(pwdfind);
            }
        });
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = pwd.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    pwd.setError(getString(R.string.account_pwd_tips));
                    pwd.requestFocus();
                } else {
                    // Passwords under 6 characters are refused; the check below then sees this
                    // error and stops the request.
                    if (s.length() < 6) {
                        pwd.setError(getString(R.string.account_pwd_tips2));
                        pwd.requestFocus();
                    }
                    // The request goes out only when the field carries no error.
                    if (pwd.getError() != null) {
                        pwd.requestFocus();
                    } else {
                        CommonUtils.hideKeyboard(SigninActivity.this);
                        l.showProgress(SigninActivity.this);
                        // Only the hashed password is sent and stored. The credentials are saved
                        // only once sign-in succeeds.
                        String hashed = HashUtils.sha256Hex(s);
                        // Kept for onSuccess, which saves it under accountName.
                        signinHash = hashed;
                        accountService.signin(accountName, hashed, signinCallback);
                    }
                }
            }
        });
        pwdVsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between masked and plain text; the icon's selected state mirrors the
                // visible state.
                if (passwordVisible) {
                    pwdVsb.setSelected(false);
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pwdVsb.setSelected(true);
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                // Puts the caret back at the end after the transformation change.
                pwd.setSelection(pwd.length());
            }
        });
        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The pre-fill in onCreate happens before this watcher is added, so the button's
                // first state comes from the layout, and the empty check in the click handler
                // still applies.
                if (editable.length() > 0) {
                    signin.setEnabled(true);
                } else {
                    signin.setEnabled(false);
                }
            }
        });
        pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // A matching keyboard action is handled as a tap on the sign-in button and
                // consumed.
                if (actionId == pwd.getImeOptions()) {
                    signin.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Team login with the team e-mail, for accounts of the old kind (error 601).
     */
    void openTeamLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
