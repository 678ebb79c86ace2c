package im.pubu.androidim.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Team;

/**
 * Home toolbar content for an account login: shows the current team's title in place of the
 * toolbar title.
 */
public class ToolbarView extends LinearLayout {

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Team team = LoginPreferencesFactory.getInstance(getContext()).getTeam();
        if (team != null) {
            ((TextView) findViewById(R.id.home_toolbar_title)).setText(team.getTitle());
        }
    }

    /**
     * Called when the home screen is destroyed. The view holds nothing beyond its children, so
     * there is nothing to release.
     */
    public void destroy() {
    }
}
