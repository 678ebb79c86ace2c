/*
 * Picks the first screen after launch. With no "versionName" setting stored it shows the feature
 * intro; otherwise it shows the screen AccountUtils chooses. It then starts that screen and closes
 * the launch activity.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.text.TextUtils;

import im.pubu.androidim.common.data.local.SettingPreferencesFactory;
import im.pubu.androidim.utils.AccountUtils;

class FirstLaunchRunnable implements Runnable {
    final FirstActivity activity;

    FirstLaunchRunnable(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Class<?> targetClass;
        SettingPreferencesFactory configPrefs = new SettingPreferencesFactory(activity);
        String versionKey = "versionName";
        // An empty or missing value marks a first launch. Writing the version string here means
        // the intro shows once, and later launches go to the AccountUtils choice.
        if (TextUtils.isEmpty(configPrefs.getString(versionKey))) {
            // no saved version yet: show FeatureActivity
            targetClass = FeatureActivity.class;
            configPrefs.putString(versionKey, "1.10.2");
        } else {
            targetClass = AccountUtils.getLaunchActivity(activity);
        }
        Intent intent = new Intent(activity, targetClass);
        // Every target receives "account_from" set to "account".
        intent.putExtra("account_from", "account");
        activity.startActivity(intent);
        // Finishing the launcher keeps it out of the back stack, so Back from the next screen does
        // not return here.
        activity.finish();
        // 增加一个fade效果
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
