/*
 * Loads the next page when scrolling stops with the last item visible. onScrolled records the last
 * visible position that this check uses.
 */
package im.pubu.androidim.view.file;

import android.support.v7.widget.RecyclerView;

class FileScrollListener extends RecyclerView.OnScrollListener {

    final FileFragment fragment;

    FileScrollListener(FileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // For example, with 20 items, position 19 visible gives 19 + 1 == 20, so the next page
        // loads.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.lastVisiblePosition + 1 == fragment.adapter.getItemCount()) {
            fragment.loadFiles(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
