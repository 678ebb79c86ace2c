/*
 * Shows search results for a keyword passed in the launching Intent, either as a short preview
 * across every category (no search type given) or as the full list of one type. onCreate reads the
 * keyword and type, wires the views, then asks LocalChannelFactory for all channels
 * asynchronously. When they arrive, call builds the adapter over five result lists and runs the
 * first search. Users and channels are matched locally against a prefix regex; messages, files and
 * attachments come from SearchApi. Every search fills the lists in place and then notifies the
 * adapter, and single-type server searches fetch further pages of 20 when the list is scrolled to
 * its end.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.SearchApi;
import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.local.LocalSearchFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.SearchBean;
import im.pubu.androidim.common.data.model.SearchMuiltBean;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.model.home.SearchRecyclerAdapter;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * Implements Action1 so the activity itself can be handed to queryAllAsync as the callback that
 * receives the channel list.
 */
public class SearchResultActivity extends BaseActivity implements Action1<List<Channel>> {

    /**
     * Created only in onChannelsLoaded; until then it is null, and the editor listener skips
     * searching.
     */
    private SearchRecyclerAdapter adapter;
    /**
     * Filled locally by filterUsers; an initial capacity of 4 fits the preview cap that
     * filterUsers and filterChannels apply.
     */
    private List<UserInfo> matchedUsers = new ArrayList<>(4);
    private List<Channel> matchedChannels = new ArrayList<>(4);
    /**
     * This list and the next two are filled from server results, either by searchAll in preview
     * mode or through appendResults for a single type.
     */
    private List<SearchBean> messageResults = new ArrayList<>(4);
    private List<SearchBean> fileResults = new ArrayList<>(4);
    private List<SearchBean> attachmentResults = new ArrayList<>(4);
    /**
     * Regex built from keyword; every local match uses String.matches with it, so the whole title
     * or name must fit prefix-then-anything.
     */
    private String keywordRegex;
    private String keyword;
    /**
     * Null or empty means preview mode; "user" and "channel" search locally, and any other value
     * is sent to searchByType.
     */
    private String searchType;
    private SearchApi searchService;
    private View emptyView;
    private LoadingDialog loader;
    private RecyclerView resultList;
    /**
     * Null until the async channel query answers; filterChannels needs it, so local channel search
     * can only run after that callback.
     */
    private List<Channel> channels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        Intent intent = getIntent();
        if (intent != null) {
            keyword = intent.getStringExtra("search_field");
            searchType = intent.getStringExtra("search_type");
            // case-insensitive prefix match on the literal keyword
            keywordRegex = "^(?i)" + Pattern.quote(String.valueOf(keyword)) + ".*";
            // The editor listener records each new keyword through this, calling deleteBy with the
            // keyword before insert.
            final LocalSearchFactory localSearch = new LocalSearchFactory(this);

            final EditText searchEdit = (EditText) findViewById(R.id.search_edit);
            View cancelBtn = findViewById(R.id.cancel_btn);
            emptyView = findViewById(R.id.empty_view);
            resultList = (RecyclerView) findViewById(R.id.search_result);
            final LinearLayoutManager manager = new LinearLayoutManager(this);
            resultList.setLayoutManager(manager);
            searchService = new SearchApi();
            loader = new LoadingDialog();

            searchEdit.setText(keyword);
            // Puts the caret after the pre-filled keyword.
            searchEdit.setSelection(searchEdit.length());
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                    // Only the field's configured IME action starts a search; other actions fall
                    // through to return false.
                    if (actionId == searchEdit.getImeActionId()) {
                        CommonUtils.hideKeyboard(SearchResultActivity.this);
                        keyword = v.getText().toString();
                        // adapter is only set once the channel callback has run, which runs the
                        // first search; a search pressed before then is dropped.
                        if (!TextUtils.isEmpty(keyword) && adapter != null) {
                            adapter.setSearchField(keyword);
                            // Rebuilt here from the new keyword, which is known to be non-empty at
                            // this point.
                            keywordRegex = "^(?i)" + Pattern.quote(keyword) + ".*";
                            localSearch.deleteBy("search", keyword);
                            localSearch.insert(keyword);
                            // true makes doSearch clear all five lists first, so the new results
                            // do not pile onto the old ones.
                            doSearch(true);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the default editor handling
                    // still runs.
                    return false;
                }
            });
            // Paging is wired only for the server-backed single-type searches; preview, user and
            // channel results are shown in one go.
            if (TextUtils.equals(searchType, "message") ||
                    TextUtils.equals(searchType, "file") ||
                    TextUtils.equals(searchType, "attachment")) {
                resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        int last = manager.findLastVisibleItemPosition();
                        // A further page is requested only once scrolling has stopped with the
                        // last row visible.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && last == adapter.getItemCount() - 1) {
                            loadMore();
                        }
                    }
                });
            }
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // The result comes back through call, which builds the adapter and runs the first
            // search.
            new LocalChannelFactory(this).queryAllAsync(this);
        }
    }

    @Override
    public void call(List<Channel> channels) {
        onChannelsLoaded(channels);
    }

    /**
     * Adds every cached channel whose title or pinyin title matches keywordRegex. When
     * firstPageSearch is true, it stops once 4 matches are held. For example, the keyword "dev"
     * matches "Developers" and "devops" but not "My dev". Matches are appended, so the list must
     * be cleared beforehand if stale results are not wanted.
     */
    private void filterChannels(boolean firstPageSearch) {
        for (Channel channel : channels) {
            // The cap is checked before each channel, so at most 4 are collected and the loop ends
            // early once that many are found.
            if (firstPageSearch && matchedChannels.size() >= 4) {
                break;
            }
            String title = channel.getTitle();
            String pinyin = channel.getTitlePinyin();
            if ((!TextUtils.isEmpty(title) && title.matches(keywordRegex)) ||
                    ((!TextUtils.isEmpty(pinyin) && pinyin.matches(keywordRegex)))) {
                matchedChannels.add(channel);
            }
        }
    }

    /**
     * Matches cached users on name, name pinyin, e-mail or mobile, any one being enough; a user is
     * added once even if several fields match. The cap and append rules are the same as in
     * filterChannels, so keyword "ad" would match a user named "Admin" through the name alone.
     */
    private void filterUsers(boolean firstPageSearch) {
        List<UserInfo> allUsers = AccountUtils.getCachedUsers();
        for (UserInfo userInfo : allUsers) {
            if (firstPageSearch && matchedUsers.size() >= 4) {
                break;
            }
            if ((!TextUtils.isEmpty(userInfo.getName()) && userInfo.getName().matches(keywordRegex)) ||
                    (!TextUtils.isEmpty(userInfo.getNamePinyin()) && userInfo.getNamePinyin().matches(keywordRegex)) ||
                    (!TextUtils.isEmpty(userInfo.getEmail()) && userInfo.getEmail().matches(keywordRegex)) ||
                    (!TextUtils.isEmpty(userInfo.getMobile()) && userInfo.getMobile().matches(keywordRegex))) {
                matchedUsers.add(userInfo);
            }
        }
    }

    /**
     * The adapter receives the five result lists, the channels and whether this is preview mode
     * (no search type). doSearch(false) skips clearing because nothing has been found yet.
     */
    public void onChannelsLoaded(List<Channel> channels) {
        this.channels = channels;
        adapter = new SearchRecyclerAdapter(this, keyword, TextUtils.isEmpty(searchType), matchedUsers, matchedChannels, messageResults, fileResults, attachmentResults, this.channels, loader);
        resultList.setAdapter(adapter);
        doSearch(false);
    }

    /**
     * Three paths. Preview mode asks searchAll for up to 4 hits per server category at offset 0
     * and, on success, adds local user and channel matches capped at 4. "user" and "channel" run
     * synchronously with no cap. Any other type asks searchByType for a first page of 20.
     */
    private void doSearch(boolean fromNewSearch) {
        if (fromNewSearch) {
            clearResults();
        }
        if (TextUtils.isEmpty(searchType)) {
            loader.showProgress(this);
            searchService.searchAll(keyword, 4, 0, new RequestCallback<DataModel<SearchMuiltBean>>(this, resultList, loader) {
                @Override
                public void onSuccess(DataModel<SearchMuiltBean> d) {
                    super.onSuccess(d);
                    // Local matches are added only inside the success callback, so in preview mode
                    // they appear together with the server results.
                    SearchResultActivity.this.filterChannels(true);
                    SearchResultActivity.this.filterUsers(true);

                    SearchMuiltBean searchResult = d.getData();
                    // A missing payload or a missing category is treated as no hits rather than an
                    // error.
                    if (searchResult != null) {
                        List<SearchBean> messages = searchResult.getMessage();
                        if (messages != null) {
                            messageResults.addAll(messages);
                        }
                        List<SearchBean> files = searchResult.getFile();
                        if (files != null) {
                            fileResults.addAll(files);
                        }
                        List<SearchBean> attachments = searchResult.getAttachment();
                        if (attachments != null) {
                            attachmentResults.addAll(attachments);
                        }
                    }

                    // The empty view shows only when all five lists are empty; otherwise it is
                    // hidden and the adapter redraws.
                    if (isResultsEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            if (TextUtils.equals(searchType, "user")) {
                // Uncapped, so every matching cached user is listed.
                filterUsers(false);
                if (isResultsEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            } else if (TextUtils.equals(searchType, "channel")) {
                filterChannels(false);
                if (isResultsEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            } else {
                loader.showProgress(this);
                // First page: size 20, offset 0; later pages come from loadMore.
                searchService.searchByType(keyword, searchType, 20, 0, new RequestCallback<ListDataModel<SearchBean>>(this, resultList, loader) {
                    @Override
                    public void onSuccess(ListDataModel<SearchBean> d) {
                        super.onSuccess(d);
                        List<SearchBean> results = d.getData();
                        // appendResults routes the page to the list of the active type and ignores
                        // a null page.
                        appendResults(results);

                        if (isResultsEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * The offset is the adapter's item count. This assumes the adapter shows exactly the rows of
     * the active type, so offsets 20, 40 and so on follow page sizes of 20. There is no in-flight
     * guard, so two idle events at the bottom can request the same page twice; a page whose offset
     * no longer matches the item count when it arrives is dropped.
     */
    private void loadMore() {
        final int offset = adapter.getItemCount();
        searchService.searchByType(keyword, searchType, 20, offset, new RequestCallback<ListDataModel<SearchBean>>(this, resultList, loader) {
            @Override
            public void onSuccess(ListDataModel<SearchBean> d) {
                super.onSuccess(d);
                if (offset != adapter.getItemCount()) {
                    return;
                }
                List<SearchBean> results = d.getData();
                if (results != null && results.size() > 0) {
                    appendResults(results);
                    adapter.notifyDataSetChanged();
                } else {
                    // A null or empty page is taken as the end of the results and only shows a
                    // toast.
                    CommonUtils.showToast(SearchResultActivity.this, getString(R.string.search_result_nomore));
                }
            }
        });
    }

    /**
     * Sends a page to the list that matches searchType. Any other type, or no page, is dropped
     * silently.
     */
    private void appendResults(List<SearchBean> results) {
        if (results == null) {
            return;
        }
        if (TextUtils.equals(searchType, "message")) {
            messageResults.addAll(results);
        } else if (TextUtils.equals(searchType, "file")) {
            fileResults.addAll(results);
        } else if (TextUtils.equals(searchType, "attachment")) {
            attachmentResults.addAll(results);
        }
    }

    /**
     * Empties all five lists and redraws at once, so old rows vanish before the new search
     * answers. It relies on adapter being set, which the editor listener checks before calling
     * doSearch(true).
     */
    private void clearResults() {
        matchedUsers.clear();
        matchedChannels.clear();
        messageResults.clear();
        fileResults.clear();
        attachmentResults.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * True only when none of the five lists holds anything; every search path uses it to toggle
     * the empty view.
     */
    private boolean isResultsEmpty() {
        return matchedChannels.size() <= 0 && matchedUsers.size() <= 0 && messageResults.size() <= 0 && fileResults.size() <= 0 && attachmentResults.size() <= 0;
    }
}
