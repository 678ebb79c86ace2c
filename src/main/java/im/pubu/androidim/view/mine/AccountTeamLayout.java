/*
 * Fills the layout with one inflated row per team, marks the row of the team stored in the login
 * preferences as current, and shows under each team the name from the user record whose team id
 * matches. Tapping any row other than the current one opens a confirmation alert. On yes, it
 * passes the team and the layout's single LoadingDialog to AccountUtils.switchTeam. initView can
 * be called again to rebuild the list, because it first removes all existing children.
 */
package im.pubu.androidim.view.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Team;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.view.LoadingDialog;

import java.util.List;

public class AccountTeamLayout extends LinearLayout {

    /**
     * One loading dialog is shared by every row's switch action and handed to
     * AccountUtils.switchTeam.
     */
    private final LoadingDialog mDialog = new LoadingDialog();

    public AccountTeamLayout(Context context) {
        this(context, null);
    }

    public AccountTeamLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountTeamLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The childLayoutId layout must contain account_team_name, account_team_uri,
     * account_team_selected and account_team_root, because all four lookups are used directly.
     */
    public void initView(final FragmentActivity activity, int childLayoutId,
                         List<Team> teamList, List<UserInfo> useInfos) {
        this.removeAllViews();
        // The current team id is read once per call, so the selected marker reflects the
        // preferences at build time and does not follow later switches until initView runs again.
        String currTeamId = LoginPreferencesFactory.getInstance(AppContext.context).getTeam().getId();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int size = teamList.size();
        for (int i = 0; i < size; i++) {
            final Team team = teamList.get(i);
            final View view = LayoutInflater.from(activity).inflate(childLayoutId, this, false);
            final TextView teamNameTv = (TextView) view.findViewById(R.id.account_team_name);
            final TextView teamUriTv = (TextView) view.findViewById(R.id.account_team_uri);
            final View selectedView = view.findViewById(R.id.account_team_selected);
            final View rootView = view.findViewById(R.id.account_team_root);

            // This flag is captured by the click listener, so tapping the row that was current at
            // build time does nothing.
            final boolean selected = team.getId().equals(currTeamId);
            if (selected) {
                selectedView.setVisibility(VISIBLE);
            }
            teamNameTv.setText(team.getTitle());
            // Every user record is scanned. If several share this team id, the last one's name is
            // shown, and if none does, the uri text keeps its inflated default.
            for (UserInfo userInfo : useInfos) {
                if (TextUtils.equals(userInfo.getTeamId(), team.getId())) {
                    teamUriTv.setText(userInfo.getName());
                }
            }
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selected) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(activity.getString(R.string.team_change, team.getTitle()));
                        builder.setTitle(activity.getString(R.string.im_tips));
                        builder.setPositiveButton(activity.getString(R.string.im_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AccountUtils.switchTeam(activity, mDialog, rootView, team, null, null);
                            }
                        });
                        builder.setNegativeButton(activity.getString(R.string.im_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                        builder.create().show();
                    }

                }
            });

            // The last argument stops a layout request for each child, and the single
            // requestLayout after the loop covers all rows at once.
            addViewInLayout(view, -1, params, true);
        }
        requestLayout();
    }
}
