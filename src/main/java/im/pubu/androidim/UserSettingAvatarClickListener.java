/*
 * Shows a picker dialog anchored to the bottom of the screen, with rows from the chat_pic array.
 * The choice goes to AvatarChoiceDialogListener, which reaches the settings activity through this
 * listener.
 */
package im.pubu.androidim;

import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

class UserSettingAvatarClickListener implements View.OnClickListener {
    final UserSettingActivity settingActivity;

    UserSettingAvatarClickListener(UserSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
        builder.setTitle(R.string.chat_pic_choose)
                .setItems(R.array.chat_pic, new AvatarChoiceDialogListener(this));

        AlertDialog dialog = builder.create();
        // Gravity is set on the window after create() has built the dialog and before show()
        // displays it.
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        dialog.show();
    }
}
