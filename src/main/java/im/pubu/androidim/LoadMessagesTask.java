package im.pubu.androidim;

import android.os.AsyncTask;

import im.pubu.androidim.common.data.api.MessageApiClient;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Message;

import java.util.List;

/**
 * Pull to refresh: loads the 20 messages before the oldest one shown and puts them at the top of
 * the chat list.
 */
class LoadMessagesTask extends AsyncTask<Void, Void, List<Message>> {
    final ChatHost host;
    private String fromId;

    LoadMessagesTask(ChatHost host) {
        this.host = host;
    }

    @Override
    protected void onPreExecute() {
        // Marks a load in progress, so further pulls wait for this one.
        host.activity.ready = true;
        fromId = host.activity.messages.isEmpty() ? null : host.activity.messages.get(0).getId();
    }

    @Override
    protected List<Message> doInBackground(Void... params) {
        ChatActivity activity = host.activity;
        return new MessageApiClient(LoginPreferencesFactory.getInstance(activity).getSiteName())
                .fetchMessages(activity.channelId, 20, fromId, 1, null, "created");
    }

    @Override
    protected void onPostExecute(List<Message> older) {
        ChatActivity activity = host.activity;
        // The page is newest first and the list oldest first, so each message older than the
        // current first one goes in at the top in turn.
        int added = 0;
        for (Message message : older) {
            if (activity.messages.isEmpty() || message.getCreated() < activity.messages.get(0).getCreated()) {
                activity.messages.add(0, message);
                added++;
            }
        }
        activity.adapter.notifyItemRangeInserted(0, added);
        activity.ready = false;
        activity.swipeLayout.setRefreshing(false);
    }
}
