/*
 * Pull-to-refresh handler that reloads the fragment's file list from the first page, dropping the
 * files already loaded.
 */
package im.pubu.androidim.view.file;

import android.support.v4.widget.SwipeRefreshLayout;

class FileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FileFragment fragment;

    FileRefreshListener(FileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFiles(true);
    }
}
