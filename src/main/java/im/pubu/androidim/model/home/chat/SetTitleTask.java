/*
 * Sets the chat toolbar title to the pushed channel title; it is queued with runOnUiThread because
 * it changes a view.
 */
package im.pubu.androidim.model.home.chat;

class SetTitleTask implements Runnable {
    final ChatRealtimeListener owner;
    final String title;

    SetTitleTask(ChatRealtimeListener owner, String title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public void run() {
        owner.activity.getToolbar().setTitle(title);
    }
}
