package im.pubu.androidim.view.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.api.SearchApi;
import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.SearchBean;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.model.home.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 搜索结果列表
 *
 * One tab of SearchActivity: server results for the "search_field" keyword of one "type" ("" for
 * all, "message" or "file"), 20 a page. The next page loads when scrolling stops at the last row.
 * Channels are loaded first because the adapter shows channel titles.
 */
public class SearchResultFragment extends Fragment implements Action1<List<Channel>> {

    private String keyword;
    private String type;
    private RecyclerView resultList;
    private View emptyView;
    private LinearLayoutManager layoutManager;
    private SearchApi searchApi;
    private SearchResultAdapter adapter;
    private boolean loading;
    /**
     * Shared with the adapter and only changed in place.
     */
    private List<SearchBean> results = new ArrayList<>(20);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_result_fragment, container, false);
        resultList = (RecyclerView) view.findViewById(R.id.search_result);
        emptyView = view.findViewById(R.id.empty_view);
        layoutManager = new LinearLayoutManager(getActivity());
        resultList.setLayoutManager(layoutManager);

        keyword = getArguments().getString("search_field");
        type = getArguments().getString("type", "");
        searchApi = new SearchApi();
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadResults();
                }
            }
        });
        new LocalChannelFactory(getActivity()).queryAllAsync(this);
        return view;
    }

    @Override
    public void call(List<Channel> channels) {
        FragmentActivity activity = getActivity();
        // The query is async; the screen may be gone by the time it answers.
        if (activity != null && !activity.isFinishing()) {
            adapter = new SearchResultAdapter(activity, results, channels);
            resultList.setAdapter(adapter);
            loadResults();
        }
    }

    /**
     * Asks for the page after the results already shown. One request at a time.
     */
    private void loadResults() {
        if (loading) {
            return;
        }
        loading = true;
        searchApi.searchByType(keyword, type, 20, results.size(),
                new RequestCallback<ListDataModel<SearchBean>>(getActivity(), resultList, null) {
                    @Override
                    public void onSucceeded(ListDataModel<SearchBean> page) {
                        loading = false;
                        if (page.data != null) {
                            results.addAll(page.data);
                            adapter.notifyDataSetChanged();
                        }
                        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        loading = false;
                    }
                });
    }
}
