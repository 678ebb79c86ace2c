/*
 * Lets the keyboard's action key submit the invite code by clicking the dialog's confirm button,
 * so both paths run the same validation.
 */
package im.pubu.androidim.view.account;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class InviteCodeEditorActionListener implements TextView.OnEditorActionListener {

    final InviteCodeJoinDialog dialog;
    final EditText input;
    final Button button;

    InviteCodeEditorActionListener(InviteCodeJoinDialog dialog,
                                   EditText input,
                                   Button button) {
        this.dialog = dialog;
        this.input = input;
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the action set in the field's IME options triggers the click; any other action
        // returns false so the system handles it.
        if (actionId == input.getImeOptions()) {
            button.performClick();
            handled = true;
        }
        return handled;
    }
}
