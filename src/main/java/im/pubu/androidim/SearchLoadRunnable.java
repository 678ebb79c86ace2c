/*
 * Starts the first search load. It shows the refresh spinner and asks messageApi for 20 messages
 * of the channel, with messageId as the indicator and the "created" argument.
 */
package im.pubu.androidim;

class SearchLoadRunnable implements Runnable {
    final SearchMessageActivity activity;

    SearchLoadRunnable(SearchMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.messageApi.listMessagesByIndicator(activity.channelId, 20, activity.messageId, "created", new SearchLoadCallback(this, activity, activity.messageList, activity.loadingView));
    }

}
