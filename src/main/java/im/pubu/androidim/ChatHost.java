/*
 * Pull-to-refresh listener for the chat screen that loads messages in the background.
 */
package im.pubu.androidim;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

class ChatHost implements SwipeRefreshLayout.OnRefreshListener
{
    final ChatActivity activity;

    ChatHost(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        // Starts a load only while activity.ready is false; ChatLoadMessagesCallback clears it on
        // both success and error. The thread-pool executor keeps this task from queueing behind
        // other AsyncTasks on the default serial executor.
        if (!activity.ready)
        {
            new LoadMessagesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
