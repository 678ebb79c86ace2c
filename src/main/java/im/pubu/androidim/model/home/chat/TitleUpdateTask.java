/*
 * Applies a channel update on the UI thread: it sets the toolbar title and marks the channel
 * topped when the top id list is non-empty, counting null as empty.
 */
package im.pubu.androidim.model.home.chat;

import java.util.List;

class TitleUpdateTask implements Runnable {

    final ChannelMessageListener owner;
    final String title;
    final List topIds;

    TitleUpdateTask(ChannelMessageListener owner, String title, List topIds) {
        this.owner = owner;
        this.title = title;
        this.topIds = topIds;
    }

    @Override
    public void run() {
        owner.activity.getToolbar().setTitle(title);
        owner.activity.setTopped(topIds != null && topIds.size() > 0);
    }
}
