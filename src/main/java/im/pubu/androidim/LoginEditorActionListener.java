package im.pubu.androidim;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard action on the password field presses the login button.
 */
class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity loginActivity;

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == loginActivity.passwordField.getImeOptions()) {
            loginActivity.loginButton.performClick();
            return true;
        }
        return false;
    }
}
