/*
 * Opens the password recovery screen from sign-in and passes the typed account name under "name".
 * The sign-in screen is not finished, so Back returns to it.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class SigninForgotClickListener implements View.OnClickListener {
    final SigninActivity activity;
    final EditText nameInput;

    SigninForgotClickListener(SigninActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View v) {
        Intent forgotPwdIntent = new Intent(activity, PwdFindActivity.class);
        forgotPwdIntent.putExtra("name", nameInput.getText().toString());
        activity.startActivity(forgotPwdIntent);
    }
}
