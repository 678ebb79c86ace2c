/*
 * Lists the teams of the signed-in account and loads them again each time the screen resumes.
 * onCreate wires a RecyclerView adapter over the teams list and a TeamListRequest whose single
 * callback either refills that list or shows a retry layout. loadTeams is run from onResume and
 * from the retry layout, and it switches the loading and retry layouts before each request. The
 * "account_from" extra decides whether the up arrow is shown.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.api.TeamListRequest;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.Team;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.model.account.AccountTeamRecyclerAdapter;
import im.pubu.androidim.model.account.QuitClickListener;
import im.pubu.androidim.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectTeamActivity extends BaseActivity {

    private TeamListRequest teamService;
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place,
     * never replaced.
     */
    private List<Team> teams = new ArrayList<>();
    private AccountTeamRecyclerAdapter adapter;
    private View loadingLayout;
    private View retryLayout;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Registered once on teamService; every execute reports to it.
     */
    private RequestCallback<DataModel<List<Team>>> teamCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_team);
        final Intent intent = getIntent();
        if (intent != null) {
            final String from = intent.getStringExtra("account_from");
            // Colour 0 is fully transparent, leaving only the toolbar's content visible.
            getToolbar().setBackgroundColor(0);
            getSupportActionBar().setTitle("");
            // "account" and "action_share" hide the up arrow; any other value, including a missing
            // extra, shows it.
            if ("account".equals(from) || "action_share".equals(from)) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            final LoadingDialog l = new LoadingDialog();
            final RecyclerView team = (RecyclerView) findViewById(R.id.team_list);
            loadingLayout = findViewById(R.id.account_loading_layout);
            retryLayout = findViewById(R.id.account_retry_layout);
            team.setLayoutManager(new LinearLayoutManager(this));
            adapter = new AccountTeamRecyclerAdapter(this, l, intent, from, teams);
            team.setAdapter(adapter);
            findViewById(R.id.team_logout).setOnClickListener(new QuitClickListener(this, l, "account"));
            teamService = new TeamListRequest();
            teamCallback = new RequestCallback<DataModel<List<Team>>>(this, null, false) {
                @Override
                public void onSuccess(DataModel<List<Team>> d) {
                    super.onSuccess(d);
                    // refreshLayout is assigned only after this callback is built. This works
                    // because requests start only from loadTeams, which onResume first calls after
                    // onCreate has finished.
                    refreshLayout.setRefreshing(false);
                    loadingLayout.setVisibility(View.GONE);
                    team.setVisibility(View.VISIBLE);
                    // The old rows are replaced, not merged, so a refresh never shows duplicates.
                    teams.clear();
                    teams.addAll(d.getData());
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(ApiError error) {
                    super.onError(error);
                    refreshLayout.setRefreshing(false);
                    loadingLayout.setVisibility(View.GONE);
                    // The previous team list is left as it was; only the retry layout is shown.
                    retryLayout.setVisibility(View.VISIBLE);
                }
            };
            // The request reports through the data-callback form of teamCallback.
            teamService.setCallback(teamCallback.asDataCallback());
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.team_refresh);
            refreshLayout.setOnRefreshListener(new AccountTeamRefreshListener(this));
            findViewById(R.id.team_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the team options of NoneTeamActivity on top of this screen.
                    NoneTeamActivity.showTeamOptions(SelectTeamActivity.this);
                }
            });
            retryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectTeamActivity.this.loadTeams();
                }
            });
        }
    }

    /**
     * Public so it can be started from outside the activity. It hides the retry layout and shows
     * the loading layout before each request, and the callback hides the loading layout again.
     */
    public void loadTeams() {
        retryLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        teamService.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start as well as on every return, so the list is fetched again each time.
        loadTeams();
    }
}
