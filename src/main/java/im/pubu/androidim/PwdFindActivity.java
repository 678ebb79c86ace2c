/*
 * Password reset screen. The account field is prefilled from the "name" extra; one listener
 * requests a verification code and another submits the name, code and new password. Both listeners
 * share the same progress dialog and AccountService instance, and the code listener also receives
 * the send-code TextView itself.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.AccountService;
import im.pubu.androidim.view.ProgressDialogFragment;

/**
 * 重置密码界面
 */
public class PwdFindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_find);
        setToolbarElevation(0);

        final EditText accountName = (EditText) findViewById(R.id.pwdfind_name);
        final EditText vcode = (EditText) findViewById(R.id.pwdfind_vcode);
        final EditText newPwd = (EditText) findViewById(R.id.pwdfind_pwd);
        final TextView sendVcode = (TextView) findViewById(R.id.pwdfind_vcode_get);
        final Button resetBtn = (Button) findViewById(R.id.pwdfind_reset);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives null, which setText shows as empty.
            accountName.setText(intent.getStringExtra("name"));
        }

        final ProgressDialogFragment loadingView = new ProgressDialogFragment();
        final AccountService api = new AccountService();

        sendVcode.setOnClickListener(new PwdFindSendVcodeListener(this, accountName, loadingView, api, sendVcode));
        resetBtn.setOnClickListener(new PwdResetClickListener(this, accountName, vcode,
                newPwd, loadingView, api));
    }
}
