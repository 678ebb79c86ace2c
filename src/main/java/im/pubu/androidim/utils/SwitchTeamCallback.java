/*
 * Completes a team switch after AccountUtils.switchTeam logs in again. The chosen team and the
 * returned account are stored, the login user becomes the account's user in that team, and the
 * next screen is picked from that user's status and action. A null account shows a team-not-found
 * snackbar and leaves stored data as it was.
 */
package im.pubu.androidim.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import im.pubu.androidim.HomeActivity;
import im.pubu.androidim.R;
import im.pubu.androidim.ShareActivity;
import im.pubu.androidim.UserSettingActivity;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.Team;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.util.List;

final class SwitchTeamCallback extends ResponseCallback<AccountInfo> {
    final FragmentActivity hostActivity;
    final Team team;
    final String action;
    final Intent intent;

    SwitchTeamCallback(Activity activity, View contentView, ProgressDialogFragment progressDialog, FragmentActivity hostActivity, Team team, String action, Intent intent) {
        super(activity, contentView, progressDialog);
        this.hostActivity = hostActivity;
        this.team = team;
        this.action = action;
        this.intent = intent;
    }

    @Override
    public void onSucceeded(AccountInfo accountInfo) {
        if (accountInfo != null) {
            LoginPreferencesFactory.getInstance(hostActivity).setTeam(team);
            AccountPreferencesFactory.getInstance(hostActivity).setAccountInfo(accountInfo);
            boolean needActive = false;
            List<UserInfo> userInfos = accountInfo.getUsers();
            // Only the first user whose teamId equals the chosen team is used. Caches are cleared
            // just before that user replaces the login user, and when no user matches, the
            // previous login user stays.
            for (UserInfo userInfo : userInfos) {
                if (team.getId().equals(userInfo.teamId)) {
                    CommonUtils.clearCaches();
                    LoginPreferencesFactory.getInstance(hostActivity).setUserInfo(userInfo);
                    // Status 0 marks the user as needing activation, which takes priority over
                    // action.
                    if (userInfo.status == 0) {
                        needActive = true;
                    }
                    break;
                }
            }
            if (needActive) {
                Intent intent = new Intent(hostActivity, UserSettingActivity.class);
                intent.putExtra("needActive",true);
                hostActivity.startActivity(intent);
                // Returning here skips finish, so the host activity stays under
                // UserSettingActivity.
                return;
            }else if ("account".equals(action)) {
                Intent intent = new Intent(hostActivity, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                hostActivity.startActivity(intent);
            } else if ("action_share".equals(action)) {
                Intent shareIntent = new Intent(hostActivity, ShareActivity.class);
                // The type, action and extras of the incoming share intent are copied so
                // ShareActivity receives the shared content; a null intent opens it empty.
                if (intent != null){
                    shareIntent.setType(intent.getType());
                    shareIntent.setAction(intent.getAction());
                    shareIntent.putExtras(intent);
                }
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                hostActivity.startActivity(shareIntent);
            }
            // Reached for every case except activation, including unknown actions that start no
            // activity, in which case the host simply closes.
            hostActivity.finish();
            CommonUtils.logEvent("SwitchTeam");
        } else {
            CommonUtils.showSnackbar(hostActivity.getWindow().getDecorView(),hostActivity.getString(R.string.team_not_found));
        }
    }
}
