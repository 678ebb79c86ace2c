/*
 * Applies real-time user updates to a contact list shown in a RecyclerView; of the four callbacks,
 * only onUsers acts. Its payload is parsed with Gson into an MqttMessageInfo whose v holds the
 * changed user. That user is matched by id against the users list, and the change is posted to the
 * UI thread as a remove runnable or an update runnable, which then touch the list and adapter
 * there.
 */
package im.pubu.androidim.model.contact;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.rtm.RtmService;
import im.pubu.rtm.model.MqttMessageInfo;

import java.lang.reflect.Type;
import java.util.List;

public class ContactStatusListener implements RtmService.RtmListener {
    private Activity activity;
    List<UserInfo> users;
    RecyclerView recyclerView;

    public ContactStatusListener(Activity activity, RecyclerView recyclerView, List<UserInfo> users) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.users = users;
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onChannels(String message) {
    }

    @Override
    public void onMetas(String message) {
    }

    @Override
    public void onUsers(final String message) {
        // The TypeToken subclass keeps the full generic type, so Gson builds v as a UserInfo.
        Type type = new UserInfoMessageType(this).getType();
        MqttMessageInfo<UserInfo> mqttMessageInfo = new Gson().fromJson(message, type);
        final UserInfo updatedUser = mqttMessageInfo.v;

        int size = this.users.size();
        // Scanning goes on after a match, so each entry sharing the id gets its own runnable.
        for (int i = 0; i < size; i++) {
            final int position = i;
            final UserInfo originUser = this.users.get(position);

            if (originUser.id.equals(updatedUser.id)) {
                // 状态不为 1 时移除该联系人，否则更新联系人信息
                if (updatedUser.status != 1) {
                    this.activity.runOnUiThread(new RemoveItemRunnable(this, originUser));
                } else {
                    // The incoming user's first letter is corrected here, before it is merged on
                    // the UI thread.
                    UserUtils.fixNameFirstLetter(updatedUser);
                    this.activity.runOnUiThread(new UpdateItemRunnable(this, originUser, updatedUser, position));
                }
            }
        }
    }
}
