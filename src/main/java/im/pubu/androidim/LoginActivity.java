/*
 * Sets up the login screen. The title comes from the team stored as JSON in UserPrefs, and a
 * LoginRequest2 carrying a LoginSuccessCallback is handed to the login button's listener together
 * with the wait dialog.
 */
package im.pubu.androidim;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.LoginRequest2;
import im.pubu.androidim.common.data.model.Team;
import im.pubu.androidim.common.prefs.UserPrefs;
import im.pubu.androidim.utils.CommonUtils;

public class LoginActivity extends BaseActivity {

    EditText emailField;
    EditText passwordField;
    Button loginButton;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.activity_login);
        final Gson gson = new Gson();
        // getTeam must return Team JSON; Gson returns null for a null string, and getTitle would
        // then fail.
        final Team team = gson.fromJson(UserPrefs.instance.getTeam(), Team.class);
        getToolbar().setTitle(team.getTitle());
        initActionBar();

        progressDialog = CommonUtils.createWaitDialog(this);
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.entry);
        LoginRequest2 loginRequest = new LoginRequest2();
        // The callback is attached before the request is given to the button listener, so every
        // click uses it.
        loginRequest.setCallback(new LoginSuccessCallback(this, this, progressDialog));

        loginButton.setOnClickListener(new LoginButtonClickListener(this, loginRequest));
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
    }
}
