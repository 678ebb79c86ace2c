/*
 * Shows the user's favorites of one type in a paged list. Pull to refresh reloads the list, and
 * reaching the end of the list loads more. Channels are queried first; the adapter exists only
 * after they arrive. Any load asked for before then is deferred through pendingLoad. The loading
 * flag allows one request at a time and is cleared by FavLoadCallback. Each request asks for 20
 * items.
 */
package im.pubu.androidim.view.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.FavoriteService;
import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.FavInfo;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.model.ApiCallback;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;
import im.pubu.androidim.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FavFragment extends Fragment implements Action1 {

    /**
     * Favorite type filter from the "type" argument; it defaults to "" when the argument is
     * absent.
     */
    private String type;

    SwipeRefreshLayout refreshLayout;

    FavRecyclerAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Written by FavScrollListener.onScrolled and read in its onScrollStateChanged to detect the
     * end of the list.
     */
    int lastVisiblePosition;
    private RecyclerView recyclerView;

    private FavoriteService favRepository;
    private ApiCallback<ListDataModel<FavInfo>> callback;

    /**
     * Set when the fragment becomes visible before the adapter exists; onChannelsLoaded consumes
     * it.
     */
    private boolean pendingLoad = false;

    /**
     * True from the start of a request until FavLoadCallback's onSuccess or onError; while it is
     * set, loadFavorites returns at once.
     */
    boolean loading = false;
    /**
     * One list object is shared: it is handed to FavRecyclerAdapter, and FavLoadCallback appends
     * each page to it.
     */
    List<FavInfo> favList = new ArrayList<>(20);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container no view is built, so refreshLayout and adapter stay null and
        // loadFavorites does nothing.
        if (container == null) {
            return null;
        }

        View rootView = inflater.inflate(R.layout.fav_fragment_item, container, false);

        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.fav_swipe);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fav_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        type = getArguments().getString("type", "");

        CommonUtils.applyRefreshColors(refreshLayout);

        favRepository = new FavoriteService();
        callback = new FavLoadCallback(this, getActivity(), null);
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new FavScrollListener(this));
        refreshLayout.setOnRefreshListener(new FavRefreshListener(this));

        LocalChannelFactory localChannelFactory = new LocalChannelFactory(getActivity());
        // The result comes back through call(Object), which builds the adapter.
        localChannelFactory.queryAllAsync(this);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView or before channels load; in that case the load
        // waits for onChannelsLoaded.
        if (isVisibleToUser) {
            if (this.refreshLayout != null && this.adapter != null) {
                loadFavorites(true);
            } else {
                this.pendingLoad = true;
            }
        }
    }

    public void loadFavorites(boolean refresh) {

        // These checks also drop scroll or refresh triggers that arrive while a request is still
        // pending.
        if (loading || refreshLayout == null || adapter == null) {
            return;
        }

        loading = true;
        refreshLayout.setRefreshing(true);

        // Paging cursor: creation time of the last loaded item
        String lastId = "";
        // A refresh empties the list on screen at once and keeps the empty cursor, so the first
        // page is requested.
        if (refresh) {
            favList.clear();
            adapter.notifyDataSetChanged();
        } else {
            // The cursor is the created value of the last item; if it is 1500, lastId is "1500".
            // An empty list sends "".
            lastId = favList.size() > 0 ? String.valueOf(favList.get(favList.size() - 1).created)
                    : "";
        }

        favRepository.listFavorites(20, lastId, type, callback);
    }

    @Override
    public void call(Object o) {
        // The channel query delivers a List<Channel> through this generic Action1 callback.
        onChannelsLoaded((List<Channel>) o);
    }

    public void onChannelsLoaded(List<Channel> channels) {
        adapter = new FavRecyclerAdapter(getActivity(), favList, channels);

        recyclerView.setAdapter(adapter);

        // The deferred load appends; with an empty favList it sends an empty cursor, like a first
        // page.
        if (pendingLoad) {
            pendingLoad = false;
            loadFavorites(false);
        }
    }
}
