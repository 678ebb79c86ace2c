/*
 * Routes the keyboard action from the verification code field to the submit button, so submitting
 * from the keyboard runs the same checks as a tap.
 */
package im.pubu.androidim;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class VcodeEditorActionListener implements TextView.OnEditorActionListener {
    final VcodeActivity vcodeActivity;
    final EditText codeEdit;
    final Button submitButton;

    VcodeEditorActionListener(VcodeActivity vcodeActivity, EditText codeEdit, Button submitButton) {
        this.vcodeActivity = vcodeActivity;
        this.codeEdit = codeEdit;
        this.submitButton = submitButton;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A matching action is consumed by returning true, and any other id returns false so the
        // default handling applies.
        if (actionId == codeEdit.getImeOptions()) {
            submitButton.performClick();
            return true;
        }

        return false;
    }

}
