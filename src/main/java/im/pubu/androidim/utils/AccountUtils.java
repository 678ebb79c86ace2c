/*
 * Static helpers around the signed-in account: reading the login user, choosing the launch screen,
 * refreshing self and account data, switching teams, and holding process-wide caches. cachedUsers
 * is loaded lazily from the local user store and written through to it. pendingUsers and
 * integrationCache live only in memory. All state is static, so it is shared by every activity
 * until the process ends.
 */
package im.pubu.androidim.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import im.pubu.androidim.SelectTeamActivity;
import im.pubu.androidim.AccountcheckActivity;
import im.pubu.androidim.HomeActivity;
import im.pubu.androidim.R;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.api.AccountService;
import im.pubu.androidim.common.data.api.LoginRequest;
import im.pubu.androidim.common.data.api.LogoutRequest;
import im.pubu.androidim.common.data.api.TeamUserInfoRequest;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.local.LocalUserFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.local.UserAccountPreferencesFactory;
import im.pubu.androidim.common.data.model.Integration;
import im.pubu.androidim.common.data.model.Team;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AccountUtils {
    private static List<UserInfo> cachedUsers;
    private static List<UserInfo> pendingUsers = new ArrayList<>();
    private static Map<String, Integration> integrationCache = new HashMap<>();

    public static UserInfo getLoginUser(Activity activity) {
        UserInfo userinfo = LoginPreferencesFactory.getInstance(DeviceUtils
                .appContext).getUserInfo();
        // A missing login user means the session is gone. The server logout is fired for the
        // stored team, local data is cleared, the user is sent to AccountcheckActivity on a fresh
        // task, and the caller is finished.
        if (userinfo == null) {
            //登录信息失效
            new LogoutRequest().execute(LoginPreferencesFactory
                    .getInstance(DeviceUtils.appContext).getSiteName());
            CommonUtils.clearUserData();
            CommonUtils.showToast(DeviceUtils.appContext, DeviceUtils
                    .appContext.getString(R.string.login_expire));
            Intent intent = new Intent(DeviceUtils.appContext,
                    AccountcheckActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            DeviceUtils.appContext.startActivity(intent);
            if (activity != null) {
                activity.finish();
            }
            // A placeholder whose id is the text "null" is returned instead of null, so callers
            // can read its fields while the login screen opens.
            userinfo = new UserInfo();
            userinfo.id = "null";
        }
        return userinfo;
    }

    public static List<UserInfo> getCachedUsers() {
        // A null list, on the first call or after setCachedUsers(null), triggers a fresh read from
        // the local store.
        if (cachedUsers == null) {
            cachedUsers = new LocalUserFactory(DeviceUtils.appContext)
                    .queryAll();
        }
        return cachedUsers;
    }

    public static void setCachedUsers(List<UserInfo> list) {
        cachedUsers = list;
        // The store is fully replaced: every row is deleted first and then the new list is
        // inserted, so passing null leaves it empty.
        LocalUserFactory factory = new LocalUserFactory(DeviceUtils.appContext);
        factory.deleteAll();
        if (list != null) {
            factory.insertAll(list);
        }
    }

    public static void setPendingUsers(List<UserInfo> list) {
        pendingUsers = list;
    }

    public static List<UserInfo> getPendingUsers() {
        return pendingUsers;
    }

    public static void putIntegration(String url, Integration integration) {
        integrationCache.put(url, integration);
    }

    public static Integration getIntegration(String url) {
        return integrationCache.get(url);
    }

    public static void clearIntegrations() {
        integrationCache.clear();
    }

    /**
     * Picks the start screen. A stored login user gives HomeActivity, an account without a login
     * user gives SelectTeamActivity, and anything else gives AccountcheckActivity.
     */
    public static Class getLaunchActivity(Context context) {
        Class mClass = null;
        if (LoginPreferencesFactory.getInstance(DeviceUtils.appContext)
                .getUserInfo() == null) {
            if (AccountPreferencesFactory.getInstance(context)
                    .getAccountInfo() == null) {
                mClass = AccountcheckActivity.class;
            } else {
                mClass = SelectTeamActivity.class;
            }
        } else {
            mClass = HomeActivity.class;
        }
        return mClass;
    }

    public static void loadSelfInfo(Activity activity) {
        // Starts two requests one after the other: SelfUserCallback stores the team user "self" as
        // the login user, and AccountSelfCallback stores the account info. Neither callback
        // depends on the other's result.
        TeamUserInfoRequest teamUserInfoRequest = new TeamUserInfoRequest();
        teamUserInfoRequest.setCallback(new SelfUserCallback(activity, null,
                true, activity));
        teamUserInfoRequest.execute("self");
        AccountService service = new AccountService();
        service.getSelfAccount( new AccountSelfCallback(activity,
                null, true, activity));
    }

    public static void switchTeam(FragmentActivity activity, final
    ProgressDialogFragment progressDialog, View contentView, final Team team,
                                  final Intent intent, final String action) {
        final UserAccountPreferencesFactory mFactory = new
                UserAccountPreferencesFactory(activity);
        // Switching logs in again with the saved email and password; SwitchTeamCallback then
        // selects the team from the returned account.
        String mEmail = mFactory.getAccountName();
        String mPass = mFactory.getAccountPassword();
        LoginRequest request = new LoginRequest();
        request.setCallback(new SwitchTeamCallback(activity, contentView,
                progressDialog, activity, team, action, intent));
        // The progress dialog is shown before the request starts, and SwitchTeamCallback receives
        // the same dialog.
        progressDialog.showProgress(activity);
        request.execute(mEmail, mPass);
    }
}
