/*
 * RecyclerView adapter listing the user's teams and marking the one whose site name matches the
 * site name in login preferences. Each row shows the team's title and site URL. The selected row
 * gets a dark background and a visible marker, and every other row gets a plain background with
 * the marker hidden. Every row gets a TeamSwitchClickListener carrying this adapter, so the
 * activity, loading dialog, intent and tag kept here reach the team switch later.
 */
package im.pubu.androidim.model.account;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Team;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.util.List;

public class AccountTeamRecyclerAdapter extends RecyclerView.Adapter<AccountTeamRecyclerAdapter.CellViewHolder> {
    /**
     * Package-visible so TeamSwitchClickListener and TeamSwitchConfirmListener can read the
     * activity, loading dialog, intent and tag.
     */
    FragmentActivity activity;
    ProgressDialogFragment loadingDialog;
    String tag;
    private List<Team> teams;
    private String currentSiteName;
    Intent intent;

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        bindCellViewHolder(holder, position);
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCellViewHolder(parent, viewType);
    }

    public AccountTeamRecyclerAdapter(FragmentActivity activity, ProgressDialogFragment loadingDialog, Intent intent, String tag, List<Team> teams){
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.intent = intent;
        this.tag = tag;
        this.teams = teams;
        // Read once here, so the highlighted row follows later changes to the stored site name
        // only when a new adapter is built.
        currentSiteName = LoginPreferencesFactory.getInstance(activity).getSiteName();
    }

    public CellViewHolder createCellViewHolder(ViewGroup parent, int i) {
        View listItem = LayoutInflater.from(activity).inflate(R.layout.account_team_listitem, parent, false);
        return new CellViewHolder(listItem);

    }

    public void bindCellViewHolder(CellViewHolder holder,int position) {
        Team team = teams.get(position);
        holder.name.setText(team.getTitle());
        holder.uri.setText(team.getSiteUrl());
        // equals is called on the team's site name, which therefore must not be null. A null
        // currentSiteName simply leaves every row unselected.
        boolean selected = team.getSiteName().equals(currentSiteName);
        if(selected) {
            // Both branches set the background and the marker visibility, because recycled holders
            // would otherwise keep the look of the row they showed before.
            holder.rootView.setBackgroundResource(R.drawable.im_btn_txt_dark);
            holder.selectedView.setVisibility(View.VISIBLE);
        }else {
            holder.rootView.setBackgroundResource(R.drawable.im_btn_txt);
            holder.selectedView.setVisibility(View.INVISIBLE);
        }

        // A new listener per bind captures this row's team, holder and selection state as they are
        // at bind time.
        holder.rootView.setOnClickListener(new TeamSwitchClickListener(this, selected, team, holder));
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.account_team_name)
        TextView name;
        @Bind(R.id.account_team_uri)
        TextView uri;
        @Bind(R.id.account_team_selected)
        View selectedView;
        @Bind(R.id.account_team_root)
        View rootView;

        public CellViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
