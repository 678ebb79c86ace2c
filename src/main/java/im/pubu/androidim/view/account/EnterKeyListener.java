package im.pubu.androidim.view.account;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Lets the keyboard's action key submit the account form by clicking the check button.
 */
class EnterKeyListener implements TextView.OnEditorActionListener {
    final AccountCheckFragment fragment;
    final EditText input;
    final Button button;

    EnterKeyListener(AccountCheckFragment fragment, EditText input, Button button) {
        this.fragment = fragment;
        this.input = input;
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView view, int event, KeyEvent keyEvent) {
        // Only an action id equal to the field's full imeOptions value triggers the button;
        // returning true consumes it, and any other action falls through to default handling.
        if (event == input.getImeOptions()) {
            button.performClick();
            return true;
        }
        return false;
    }
}
