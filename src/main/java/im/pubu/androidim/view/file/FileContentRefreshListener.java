/*
 * Turns a swipe-to-refresh gesture into a full reload of the file list, which clears the loaded
 * files before fetching the first page.
 */
package im.pubu.androidim.view.file;

import android.support.v4.widget.SwipeRefreshLayout;

class FileContentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FileContentFragment fragment;

    FileContentRefreshListener(FileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFiles(true);
    }
}
