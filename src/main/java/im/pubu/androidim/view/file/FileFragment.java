/*
 * Shows a paged, pull-to-refresh list of files for one filter taken from the fragment arguments.
 * onCreateView builds the view and starts an async channel query. Its result arrives through call,
 * which builds the adapter. Loading needs both the refresh layout and the adapter, so a visibility
 * change that comes earlier sets pendingRefresh, and setupAdapter replays it. The scroll, refresh
 * and API callback helpers read and write the package-visible fields loading, files, adapter and
 * lastVisiblePosition.
 */
package im.pubu.androidim.view.file;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.FileApi;
import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.model.files.FileContentRecyclerAdapter;
import im.pubu.androidim.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FileFragment extends Fragment implements Action1 {

    SwipeRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    private RecyclerView fileList;
    FileContentRecyclerAdapter adapter;

    /**
     * Index of the last visible item, written by the scroll listener and compared with the item
     * count to detect reaching the end.
     */
    int lastVisiblePosition;
    private String fileFilter;
    private FileApi fileListRequest;
    private FileLoadCallback loadCallback;
    /**
     * Set when a load is asked for before the adapter exists; setupAdapter consumes it once.
     */
    private boolean pendingRefresh = false;
    /**
     * Blocks overlapping requests; FileLoadCallback clears it on both success and error.
     */
    boolean loading = false;
    /**
     * The adapter is given this same list, so changing it and then calling notifyDataSetChanged
     * updates the view.
     */
    List<FileInfo> files = new ArrayList<>(20);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, setup is skipped, so refreshLayout and adapter stay null and
        // loadFiles does nothing.
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.file_fragment_content, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.file_content_swipe);
        fileList = (RecyclerView) rootView.findViewById(R.id.file_content_list);
        layoutManager = new LinearLayoutManager(getActivity());
        fileList.setLayoutManager(layoutManager);
        // Falls back to an empty filter when the argument is missing.
        fileFilter = getArguments().getString("filearg_extra", "");
        CommonUtils.applyRefreshColors(refreshLayout);
        fileListRequest = new FileApi(LoginPreferencesFactory.getInstance(getActivity()).getSiteName());
        loadCallback = new FileLoadCallback(this, getActivity(), null);

        fileList.clearOnScrollListeners();
        fileList.addOnScrollListener(new FileScrollListener(this));
        refreshLayout.setOnRefreshListener(new FileRefreshListener(this));

        // init data
        new LocalChannelFactory(getActivity()).queryAllAsync(this);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The tab can become visible before its view or adapter exists; the load is then postponed
        // to setupAdapter.
        if (isVisibleToUser) {
            if (refreshLayout != null && adapter != null) {
                // Loads only when the list is empty, so returning to a tab that already has files
                // does not fetch again.
                if (files.size() <= 0) {
                    loadFiles(false);
                }
            } else {
                pendingRefresh = true;
            }
        }
    }

    public void clearFiles() {
        files.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void loadFiles(boolean isRefresh) {
        // Requests are silently dropped while one is in flight, or before both the layout and the
        // adapter exist.
        if (!loading && refreshLayout != null && adapter != null) {
            loading = true;
            refreshLayout.setRefreshing(true);
            String lastId;
            if (isRefresh) {
                // A refresh empties the list and restarts from an empty cursor.
                clearFiles();
                lastId = "";
            } else {
                // Paging cursor is the id of the last loaded file; for example, with 20 files it
                // is files.get(19).getId(). An empty cursor asks for the first page.
                lastId = files.size() > 0 ? files.get(files.size() - 1).getId() : "";
            }
            fileListRequest.listFiles(fileFilter, lastId, null, loadCallback);
        }
    }

    @Override
    public void call(Object channels) {
        // Callback of queryAllAsync; the unchecked cast expects a list of Channel.
        setupAdapter((List<Channel>) channels);
    }

    public void setupAdapter(List<Channel> channels) {
        // Replaces any earlier adapter; it shares the files list.
        adapter = new FileContentRecyclerAdapter(getActivity(), files, channels, true);
        fileList.setAdapter(adapter);
        if (this.pendingRefresh) {
            this.pendingRefresh = false;
            loadFiles(false);
        }
    }
}
