/*
 * When the keyboard action on the Skype field is pressed, saves the user's settings through the
 * activity and consumes the event. Any other action returns false and is left to the system.
 */
package im.pubu.androidim;

import android.view.KeyEvent;
import android.widget.TextView;

class UserSettingEditorActionListener implements TextView.OnEditorActionListener {
    final UserSettingActivity settingActivity;

    UserSettingEditorActionListener(UserSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == settingActivity.skypeEdit.getImeOptions()) {
            settingActivity.saveUserInfo();
            return true;
        }

        return false;
    }
}
