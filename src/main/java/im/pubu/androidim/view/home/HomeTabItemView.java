package im.pubu.androidim.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import im.pubu.androidim.R;

/**
 * One tab of the home screen's bottom bar: icon, title and an unread badge. setSelected reaches
 * the icon and title, so state-list resources show the selected tab.
 */
public class HomeTabItemView extends FrameLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView unreadView;

    public HomeTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_tab_item, this, true);
        iconView = (ImageView) findViewById(R.id.home_tab_item_icon);
        titleView = (TextView) findViewById(R.id.home_tab_item_title);
        unreadView = (TextView) findViewById(R.id.home_tab_item_unread);
    }

    public void initView(int drawableRes, String title) {
        iconView.setImageResource(drawableRes);
        titleView.setText(title);
    }

    /**
     * Shows the count in the badge, or hides the badge when the count is 0.
     */
    public void setUnreadText(int count) {
        if (count > 0) {
            unreadView.setText(String.valueOf(count));
            unreadView.setVisibility(VISIBLE);
        } else {
            unreadView.setVisibility(GONE);
        }
    }
}
