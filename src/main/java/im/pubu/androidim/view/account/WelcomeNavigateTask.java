/*
 * Runs after the welcome delay and starts the activity that AccountUtils reports as the launch
 * target, clearing the current task.
 */
package im.pubu.androidim.view.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import im.pubu.androidim.utils.AccountUtils;

class WelcomeNavigateTask implements Runnable {

    final WelcomeFragment fragment;

    WelcomeNavigateTask(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        // The fragment may already be detached when the delayed task runs; getActivity then
        // returns null and nothing starts.
        if (activity != null) {
            Intent intent = new Intent(activity, AccountUtils.getLaunchActivity((Context) activity));
            //清除所有的Activity，然后在新任务中跳转
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Marks the launch as coming from the account flow under the extra key account_from.
            intent.putExtra("account_from", "account");
            fragment.startActivity(intent);
        }
    }
}
