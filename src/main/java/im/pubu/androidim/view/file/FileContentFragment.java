/*
 * Shows a paged, pull-to-refresh list of files for one file type, optionally limited to one
 * channel, fetched through FileApi. Creating the view starts an async load of local channels. When
 * they arrive, the adapter is built and the first page is requested; until then loadFiles does
 * nothing. The scroll, refresh and request callbacks are separate classes that read and write the
 * package-visible fields loading, lastVisible, files, adapter and refreshLayout. Each result is
 * appended to the files list that backs the adapter.
 */
package im.pubu.androidim.view.file;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.FileApi;
import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.model.files.FileContentRecyclerAdapter;
import im.pubu.androidim.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FileContentFragment extends Fragment implements Action1<List<Channel>> {
    /**
     * 文件列表
     * 按文件类型和频道显示
     */


    private String fileType;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    FileContentRecyclerAdapter adapter;
    private FileApi fileRepository;
    private String channelId;

    LinearLayoutManager layoutManager;

    //避免重复请求
    boolean loading = false;

    //记录最下面可见的项目的item index
    int lastVisible;

    List<FileInfo> files = new ArrayList<>(20);

    private RequestCallback<ListDataModel<FileInfo>> loadCallback;
    private String siteName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) return null;

        View view = inflater.inflate(R.layout.file_fragment_content, container, false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.file_content_swipe);
        recyclerView = (RecyclerView) view.findViewById(R.id.file_content_list);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // fileType stays null when absent, and channelId defaults to empty, which later means no
        // channel filter is sent.
        fileType = getArguments().getString("filearg_extra", null);
        channelId = getArguments().getString("channelid", "");

        siteName = LoginPreferencesFactory.getInstance(getActivity()).getSiteName();

        CommonUtils.applyRefreshColors(refreshLayout);

        fileRepository = new FileApi(siteName);
        // One callback instance serves every page request; null is passed as its progress handler.
        loadCallback = new FileContentRequestCallback(this, getActivity(), recyclerView, null);

        //滚动监听
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new FileContentScrollListener(this));

        //刷新
        refreshLayout.setOnRefreshListener(new FileContentRefreshListener(this));

        //获取本地频道信息
        LocalChannelFactory channelFactory = new LocalChannelFactory(getActivity());
        channelFactory.queryAllAsync(this);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page becomes visible with an empty list; if the channels have not
        // arrived yet, the adapter is null and loadFiles returns without a request.
        if (isVisibleToUser && files.size() <= 0) {
            loadFiles(false);
        }
    }

    @Override
    public void call(List<Channel> channels) {
        onChannelsLoaded(channels);
    }

    public void clearFiles() {

        files.clear();

        if (adapter!=null)
            adapter.notifyDataSetChanged();
    }

    public void loadFiles(boolean refresh) {
        // loading blocks overlapping requests until FileContentRequestCallback clears it on
        // success or error; both views must exist, which happens only after the channels have
        // loaded.
        if (!loading && refreshLayout != null && adapter !=null) {

            loading = true;
            refreshLayout.setRefreshing(true);
            String from="";

            // A refresh empties the list first; otherwise the last loaded file's id becomes the
            // paging cursor, so with 20 files loaded the id of files.get(19) is sent.
            if (refresh) {
                files.clear();
                adapter.notifyDataSetChanged();
            }
            else from = files.size()>0 ? files.get(files.size()-1).getId() : "";

            // If the logged-in site has changed since the view was built, a new FileApi for the
            // current site replaces the old one before the request.
            if (!TextUtils.isEmpty(siteName)) {
                String now = LoginPreferencesFactory.getInstance(getActivity()).getSiteName();
                if (!siteName.equals(now)){
                    siteName = now;
                    fileRepository = new FileApi(now);
                }
            }

            // FileApi leaves out null values only, so an empty cursor or channel is sent as null.
            fileRepository.listFiles(fileType, TextUtils.isEmpty(from) ? null : from,
                    TextUtils.isEmpty(channelId) ? null : channelId, loadCallback);
        }
    }

    public void onChannelsLoaded(List<Channel> channels) {


        FragmentActivity activity = getActivity();
        if (activity!=null && !activity.isFinishing()) {
            // The adapter wraps the same files list, so later additions only need
            // notifyDataSetChanged; the last argument is true when no channel filter is set.
            adapter = new FileContentRecyclerAdapter(activity, files, channels, TextUtils.isEmpty(channelId));
            recyclerView.setAdapter(adapter);

            //第一次加载
            loadFiles(true);
        }
    }
}
