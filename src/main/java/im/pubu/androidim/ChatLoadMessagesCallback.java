/*
 * Merges a page of server messages into the chat's cached list. Success and error both clear
 * activity.ready and stop the swipe spinner, which lets ChatHost start another load. On success
 * the page is compared with the cache. When they differ, the cache is rebuilt oldest first,
 * keeping cached messages newer than the page, then stored through BaseApplication and UserPrefs
 * and shown scrolled to the end.
 */
package im.pubu.androidim;

import android.app.ProgressDialog;

import im.pubu.androidim.common.BaseApplication;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.prefs.UserPrefs;
import im.pubu.androidim.model.ApiCallback;

import java.util.ArrayList;
import java.util.List;

class ChatLoadMessagesCallback extends ApiCallback<ListDataModel<Message>>
{
    final ChatActivity activity;

    ChatLoadMessagesCallback(ChatActivity activity, android.app.Activity hostActivity, ProgressDialog progressDialog)
    {
        super(hostActivity, progressDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ListDataModel<Message> response)
    {
        activity.ready = false;
        activity.swipeLayout.setRefreshing(false);
        List<Message> data = response.data;
        // An empty page leaves the cache and the list untouched.
        int size = data.size();
        if (size > 0)
        {
            // The loaded page is newest first; compare it with the cached messages. A cache shorter
            // than the page always reloads.
            boolean equal = activity.messages.size() >= size;
            // Cache index i, oldest first, is matched with page index size - i - 1. With page [m5,
            // m4, m3] and cache [m3, m4, m5, m6], all three pairs match and i = 3 breaks, so
            // nothing reloads. With cache [m1, m2, m6], m1 differs from m3 at i = 0.
            for (int i = 0, c = activity.messages.size(); i < c; i++)
            {
                if (size - i - 1 < 0) break;
                if (!activity.messages.get(i).getId().equals(data.get(size - i - 1).getId()))
                {
                    equal = false;
                    break;
                }
            }
            if (!equal)
            {
                // Keep cached messages newer than the loaded page
                Message last = data.get(0);
                List<Message> rested = new ArrayList<>();
                // Scanning from the end collects newer messages newest first, and the later loop
                // reverses them. In the second example, m6 is kept if created after m5, giving
                // [m3, m4, m5, m6].
                for (int i = activity.messages.size() - 1; i >= 0; i--)
                {
                    Message msg = activity.messages.get(i);
                    if (msg.getCreated() > last.getCreated())
                    {
                        rested.add(msg);
                    }
                }
                activity.messages.clear();
                for (int i = data.size() - 1; i >= 0; i--)
                {
                    activity.messages.add(data.get(i));
                }
                for (int i = rested.size() - 1; i >= 0; i--)
                {
                    activity.messages.add(rested.get(i));
                }
                // The last entry is the newest message; it is recorded for the channel before the
                // whole list is saved.
                BaseApplication.getInstance().putMessage(activity.channelId, activity.messages.get(activity.messages.size() - 1));
                UserPrefs.instance.saveMessages(activity.channelId, activity.messages);
                activity.adapter.notifyDataSetChanged();
                activity.chatList.scrollToPosition(activity.messages.size() - 1);
            }
        }
    }

    /**
     * A failed load also clears ready and stops the spinner, so a later pull can load again.
     */
    @Override
    public void onError(ApiError apiError)
    {
        super.onError(apiError);
        activity.ready = false;
        activity.swipeLayout.setRefreshing(false);
    }
}
