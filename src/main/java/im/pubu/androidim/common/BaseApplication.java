/*
 * Holds process-wide state: the static instance set in onCreate, the contact list, the logged-in
 * user and an in-memory message cache. Contacts load lazily from the local database and are
 * written back through LocalUserFactory. The current user is stored as JSON in UserPrefs and read
 * back from it. onCreate must run before getInstance or the contact methods are used, since it
 * sets the instance, the device id and the factory.
 */
package im.pubu.androidim.common;

import android.app.Application;

import com.google.gson.Gson;

import im.pubu.androidim.common.data.local.LocalUserFactory;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.common.prefs.DeviceIdUtil;
import im.pubu.androidim.common.prefs.UserPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private List<UserInfo> userList;
    private UserInfo currentUser;
    private LocalUserFactory localUserFactory;

    /**
     * Keyed by message id; no entry is removed except by clearMessages.
     */
    private Map<String, Message> messageCache = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // getDeviceId reads appContext, so the context must be set before it is called. The
        // result goes into the static field that request headers send.
        DeviceIdUtil.appContext = getApplicationContext();
        DeviceIdUtil.deviceId = DeviceIdUtil.getDeviceId();

        localUserFactory = new LocalUserFactory(this);
    }

    /**
     * @return 返回实例
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 获取数据库中的联系人列表
     *
     * @return 联系人列表
     */
    public synchronized List<UserInfo> getUserList() {
        if (userList == null) {
            // Queried only while the field is null, so if queryAll returns null the next call
            // queries again.
            userList = localUserFactory.queryAll();
        }

        return userList;
    }

    /**
     * 保存联系人列表
     *
     * @param userList 联系人列表
     */
    public void saveUserList(List<UserInfo> userList) {
        this.userList = userList;

        // The table is emptied before inserting, so the stored rows match the given list; a null
        // list leaves the table empty.
        localUserFactory.deleteAll();
        if (userList != null) {
            localUserFactory.insertAll(userList);
        }
    }

    /**
     * 保存联系人到内存中。
     *
     * @param userList 联系人列表
     */
    public void setUserListInMemory(List<UserInfo> userList) {
        this.userList = userList;
    }

    /**
     * @return 获取当前登录用户信息
     */
    public UserInfo getCurrentUser() {
        if (currentUser == null) {
            // Parsed from the JSON in UserPrefs on first access and then served from the field.
            currentUser = new Gson().fromJson(UserPrefs.instance.getUserInfo(), UserInfo.class);
        }
        return currentUser;
    }

    /**
     * 设置当前登录用户信息，以json保存
     *
     * @param currentUser 用户信息
     */
    public void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;

        if (currentUser != null) {
            UserPrefs.instance.setUserInfo(new Gson().toJson(currentUser));
        } else {
            // A null user is stored as an empty string.
            UserPrefs.instance.setUserInfo("");
        }
    }

    public void putMessage(String id, Message instance) {
        messageCache.put(id, instance);
    }

    public Message getMessage(String id) {
        return messageCache.get(id);
    }

    public void clearMessages() {
        messageCache.clear();
    }
}
