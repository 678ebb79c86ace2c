/*
 * Shows a paged, pull-to-refresh list of favorites of one type. onCreateView builds the list and
 * its listeners and queries local channels asynchronously; when the query returns through call,
 * onChannelsLoaded creates the adapter and loads the first page. loadFavorites asks
 * FavoriteService for 20 items at a time, with the last item's created value as the cursor, and
 * FavoriteLoadCallback appends the results and clears the loading flag. FavoriteScrollListener and
 * FavoriteRefreshListener ask for more pages or a refresh through the shared fields.
 */
package im.pubu.androidim.view.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;
import im.pubu.androidim.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FavoriteListFragment extends Fragment implements Action1 {
    LinearLayoutManager layoutManager;
    /**
     * Index of the last visible item, updated on each scroll and compared with the item count to
     * detect the bottom.
     */
    int lastVisiblePosition;
    private FavoriteService repository;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    FavRecyclerAdapter adapter;
    private RequestCallback<ListDataModel<FavInfo>> loader;
    /**
     * The adapter displays this list and FavoriteLoadCallback appends to it, so both must keep the
     * same instance.
     */
    List<FavInfo> favorites = new ArrayList<>(20);
    private String type;

    @Override
    public void call(Object o) {
        // The local channel query hands its result back here; the cast assumes a List<Channel>.
        onChannelsLoaded((List<Channel>) o);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // With no container nothing is inflated and null is returned, leaving the fields unset;
        // loadFavorites then does nothing because of its null checks.
        if (container == null) {
            view = null;
        } else {
            view = inflater.inflate(R.layout.fav_fragment_item, container, false);
            refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fav_swipe);
            recyclerView = (RecyclerView) view.findViewById(R.id.fav_list);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            // Arguments must be set, or getArguments() returns null; a missing "type" key falls
            // back to an empty string.
            type = getArguments().getString("type", "");
            CommonUtils.applyRefreshColors(refreshLayout);
            repository = new FavoriteService();
            loader = new FavoriteLoadCallback(this, getActivity(), recyclerView, null);
            // Clearing first ensures the list has only this one scroll listener.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new FavoriteScrollListener(this));
            refreshLayout.setOnRefreshListener(new FavoriteRefreshListener(this));
            new LocalChannelFactory(getActivity()).queryAllAsync(this);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the page becomes visible it reloads from the first page; before the view
            // and adapter exist, the checks in loadFavorites turn this into a no-op.
            loadFavorites(true);
        }
    }

    /**
     * Guards against overlapping requests: it is set before a request and cleared by
     * FavoriteLoadCallback on success or failure.
     */
    boolean loading = false;

    public void loadFavorites(boolean refresh) {
        // Calls made before the channels have loaded are dropped, and onChannelsLoaded makes the
        // first load once the adapter exists.
        if (!loading && refreshLayout != null && adapter != null) {
            loading = true;
            refreshLayout.setRefreshing(true);
            String created = "";
            if (refresh) {
                // A refresh empties the list and notifies the adapter at once, and the empty
                // cursor asks for the newest page.
                favorites.clear();
                adapter.notifyDataSetChanged();
            } else {
                // The next-page cursor is the created value of the last loaded item; if that item
                // has created 1500, the request passes "1500". With no items the cursor stays
                // empty.
                created = favorites.size() > 0 ? String.valueOf(favorites.get(favorites.size() - 1).created) : "";
            }
            repository.listFavorites(20, created, type, loader);
        }
    }

    public void onChannelsLoaded(List<Channel> channels) {
        FragmentActivity activity = getActivity();
        // The query may finish after the activity has gone away, and in that case no adapter is
        // built.
        if (activity != null && !activity.isFinishing()) {
            adapter = new FavRecyclerAdapter(activity, favorites, channels);
            recyclerView.setAdapter(adapter);
            loadFavorites(true);
        }
    }
}
