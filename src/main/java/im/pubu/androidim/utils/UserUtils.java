package im.pubu.androidim.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.app.ServerConfig;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.api.IntegrationApi;
import im.pubu.androidim.common.data.api.UserService2;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.Integration;
import im.pubu.androidim.common.data.model.Team;
import im.pubu.androidim.common.data.model.UserInfo;

import java.util.List;

import rx.functions.Action1;

/**
 * User helpers: avatars and name badges, name letters, user and integration lookups, and the team
 * permissions of the login user.
 */
public final class UserUtils {

    /**
     * The image-server suffix that scales an avatar to size dp square. Size 0 gives "" (the full
     * image).
     */
    public static String avatarSizeParam(int size) {
        if (size <= 0) {
            return "";
        }
        int px = CommonUtils.dpToPx(size);
        return String.format("?imageView2/1/w/%s/h/%s", px, px);
    }

    /**
     * The avatar URL at the given size, or null when there is no avatar; the abbreviation badge
     * under the image (setBadge) then stands for it.
     */
    public static String avatarUrlFor(String url, String abbr, int size) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return FileAttachmentHelper.buildFileUrl(url, avatarSizeParam(size));
    }

    public static String avatarUrlOf(UserInfo user, int size) {
        return avatarUrlFor(user.avatarUrl, user.nameAbbr, size);
    }

    /**
     * Shows the name abbreviation on a round badge filled with the user's colour ("#RRGGBB"). The
     * badge's drawable is made its own first, so the colour stays on this view.
     */
    public static void setBadge(TextView view, String abbr, String color) {
        view.setText(abbr);
        if (!TextUtils.isEmpty(color)) {
            ((GradientDrawable) view.getBackground().mutate()).setColor(Color.parseColor(color));
        }
    }

    /**
     * Copies the profile fields of src into dst. Id, team and tokens stay as they are, because
     * pushed updates do not carry them.
     */
    public static void copyUserInfo(UserInfo dst, UserInfo src) {
        dst.name = src.name;
        dst.email = src.email;
        dst.title = src.title;
        dst.mobile = src.mobile;
        dst.skype = src.skype;
        dst.avatarUrl = src.avatarUrl;
        dst.type = src.type;
        dst.namePinyin = src.namePinyin;
        dst.nameAbbr = src.nameAbbr;
        dst.status = src.status;
        dst.online = src.online;
        dst.nameColor = src.nameColor;
    }

    /**
     * Sets nameFirstLetter, the contact-list section, to the upper-case first letter of the
     * pinyin (or of the name), or "#" when that is not a letter A-Z.
     */
    public static void fixNameFirstLetter(UserInfo user) {
        String source = TextUtils.isEmpty(user.namePinyin) ? user.name : user.namePinyin;
        char c = TextUtils.isEmpty(source) ? '#' : Character.toUpperCase(source.charAt(0));
        user.nameFirstLetter = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public static void fixNameFirstLetters(List<UserInfo> users) {
        for (UserInfo user : users) {
            fixNameFirstLetter(user);
        }
    }

    /**
     * A team user from the cached user list, or null.
     */
    public static UserInfo getUserInfo(Context context, String id) {
        for (UserInfo user : AccountUtils.getCachedUsers()) {
            if (TextUtils.equals(user.id, id)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Gives the user to action: from the cache at once, otherwise after fetching it from the team
     * server. A failed fetch calls nothing.
     */
    public static void loadUser(Activity activity, String id, final Action1<? super UserInfo> action) {
        UserInfo cached = getUserInfo(activity, id);
        if (cached != null) {
            action.call(cached);
            return;
        }
        new UserService2(siteName()).getUser(id, new RetrofitCallback<DataModel<UserInfo>>() {
            @Override
            public void onSuccess(DataModel<UserInfo> model) {
                action.call(model.data);
            }

            @Override
            public void onError(ApiError apiError) {
            }
        });
    }

    /**
     * Gives the integration (robot) to action, from the in-memory cache or fetched and then
     * cached. A failed fetch calls nothing.
     */
    public static void loadIntegration(Activity activity, final String id, final Action1<? super Integration> action) {
        Integration cached = AccountUtils.getIntegration(id);
        if (cached != null) {
            action.call(cached);
            return;
        }
        new IntegrationApi(siteName()).getIntegration(id, new SaveAndNotifySubscriber(id, activity, action));
    }

    private static String siteName() {
        return LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getSiteName();
    }

    public static boolean canInviteMember(Activity activity) {
        Team.PermissionEntity permission = teamPermission();
        return allowed(activity, permission == null ? null : permission.getInviteMember());
    }

    public static boolean canCreateChannel(Activity activity) {
        Team.PermissionEntity permission = teamPermission();
        return allowed(activity, permission == null ? null : permission.getCreateChannel());
    }

    /**
     * Whether the login user may recall a message that is ageSeconds old: the team's
     * deleteMessage permission, within deleteMessageTimeout seconds (0 means no limit).
     */
    public static boolean canDeleteMessage(Activity activity, long ageSeconds) {
        Team.PermissionEntity permission = teamPermission();
        if (permission == null) {
            return allowed(activity, null);
        }
        int timeout = permission.getDeleteMessageTimeout();
        return allowed(activity, permission.getDeleteMessage()) && (timeout <= 0 || ageSeconds <= timeout);
    }

    private static Team.PermissionEntity teamPermission() {
        Team team = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getTeam();
        return team == null ? null : team.getPermission();
    }

    /**
     * A team permission names who may act: "admin" allows admins only, any other value allows
     * members too. Admins may always act, guests never.
     */
    private static boolean allowed(Activity activity, String permission) {
        String type = AccountUtils.getLoginUser(activity).type;
        if ("admin".equals(type)) {
            return true;
        }
        return !"guest".equals(type) && !"admin".equals(permission);
    }

    /**
     * Sets up the support SDK for the feedback screens: the help host (or the custom server that
     * the server setting names), the package name as application id and client id, and the
     * signed-in user as its anonymous identity.
     */
    public static void initZendesk(Activity activity) {
        String url = ServerConfig.hasCustomConfig ? ServerConfig.rootDomain : "https://help.chat.example";
        ZendeskConfig.INSTANCE.init(activity, url, activity.getPackageName(), activity.getPackageName());
        UserInfo user = AccountUtils.getLoginUser(activity);
        ZendeskConfig.INSTANCE.setIdentity(new AnonymousIdentity.Builder()
                .withNameIdentifier(user.name).withEmailIdentifier(user.email).build());
    }
}
