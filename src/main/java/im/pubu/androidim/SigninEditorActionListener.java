/*
 * Lets the keyboard's action key on the password field submit the sign-in form by clicking the
 * submit button, so both paths run the same validation.
 */
package im.pubu.androidim;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class SigninEditorActionListener implements TextView.OnEditorActionListener {
    final SigninActivity signinActivity;
    final EditText pwdEdit;
    final Button submitButton;

    SigninEditorActionListener(SigninActivity signinActivity, EditText pwdEdit, Button submitButton) {
        this.signinActivity = signinActivity;
        this.pwdEdit = pwdEdit;
        this.submitButton = submitButton;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The action id is compared with the IME option set on the password field. Returning true
        // consumes the event, and false leaves other actions to the system.
        if (actionId == pwdEdit.getImeOptions()) {
            submitButton.performClick();
            return true;
        }

        return false;
    }
}
