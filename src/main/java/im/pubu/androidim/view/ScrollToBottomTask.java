package im.pubu.androidim.view;

import android.support.v7.widget.RecyclerView;

/**
 * A {@link Runnable} which scrolls a {@link ChatRecyclerView} to its last item.
 */
class ScrollToBottomTask implements Runnable {

    final ChatRecyclerView recyclerView;

    ScrollToBottomTask(ChatRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A missing adapter or an empty list is skipped, since position itemCount - 1 would then
        // be -1.
        if ( adapter != null && adapter.getItemCount() > 0){
            recyclerView.scrollToPosition( adapter.getItemCount() - 1 );
        }

    }
}
