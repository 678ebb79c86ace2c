/*
 * Requests the next page of files when scrolling stops with the last item visible.
 */
package im.pubu.androidim.view.file;

import android.support.v7.widget.RecyclerView;

class FileContentScrollListener extends RecyclerView.OnScrollListener {

    final FileContentFragment fragment;

    FileContentScrollListener(FileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // lastVisible is a zero-based position, so with 20 items the next page is requested once
        // it reaches 19 and scrolling is idle.
        if (fragment.adapter !=null && newState == RecyclerView.SCROLL_STATE_IDLE
                && (fragment.lastVisible + 1) == fragment.adapter.getItemCount()) {
            //load more
            fragment.loadFiles(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Updated on every scroll so the idle check sees the latest position.
        fragment.lastVisible = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
