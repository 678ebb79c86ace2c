/*
 * Builds the personal tab, fills it from the logged-in user and wires each row to a small listener
 * class that holds a reference back to this fragment. refreshUserInfo redraws the user block at
 * view creation, on a local "mine_update" broadcast caught by UpdateReceiver, and in onResume when
 * the stored site name differs from lastSiteName. The receiver is registered in onViewCreated and
 * removed in onDestroy.
 */
package im.pubu.androidim.view.mine;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.local.SettingPreferencesFactory;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.UserUtils;

public class MineFragment extends Fragment {
  private AsyncImageView avatarView;
  private TextView nameView;
  private TextView tipsView;
  private TextView wordView;
  private TextView versionView;

  private LocalBroadcastManager broadcastManager;
  private BroadcastReceiver updateReceiver = new UpdateReceiver(this);
  /**
   * Site name at the last refresh; onResume compares against it and NotifyClickListener sends it
   * as the team name.
   */
  String lastSiteName;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Without a parent container no view is built, the view fields stay null and onViewCreated is
    // not called, which is why onDestroy checks broadcastManager.
    if (container == null) {
      return null;
    }

    View view = inflater.inflate(R.layout.home_fragment_mine, container, false);

    View layout = view.findViewById(R.id.mineinfo_layout);
    TextView fav = (TextView) view.findViewById(R.id.mine_fav);
    TextView feed = (TextView) view.findViewById(R.id.mine_feedback);
    TextView help = (TextView) view.findViewById(R.id.mine_help);
    TextView about = (TextView) view.findViewById(R.id.mine_about);
    TextView notify = (TextView) view.findViewById(R.id.mine_notify_layout);
    avatarView = (AsyncImageView) view.findViewById(R.id.mine_avatar);
    wordView = (TextView) view.findViewById(R.id.mine_word);
    nameView = (TextView) view.findViewById(R.id.mine_name);
    tipsView = (TextView) view.findViewById(R.id.mine_tips);
    versionView = (TextView) view.findViewById(R.id.mine_version);
    SwitchCompat voiceSwitch = (SwitchCompat) view.findViewById(R.id.mine_voicetype);

    Drawable rightIcon = AppCompatDrawableManager
        .get().getDrawable(getContext(), R.drawable.ic_chevron_right);
    fav.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
    feed.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
    help.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
    about.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
    notify.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);

    // Seeded before the first refresh so onResume skips a redraw while the site is unchanged.
    lastSiteName = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getSiteName();
    refreshUserInfo();
    SettingPreferencesFactory preferences = new SettingPreferencesFactory(getActivity());
    // Set before the listener is attached, so restoring the saved value does not write it back or
    // log an event.
    voiceSwitch.setChecked(preferences.getBoolean("voicetype", false));

    // 初始化zendesk
    UserUtils.initZendesk(getActivity());

    voiceSwitch.setOnCheckedChangeListener(new VoiceTypeListener(this, preferences));
    layout.setOnClickListener(new SettingsClickListener(this));
    fav.setOnClickListener(new FavClickListener(this));
    help.setOnClickListener(new HelpClickListener(this));
    feed.setOnClickListener(new FeedbackClickListener(this));
    about.setOnClickListener(new AboutClickListener(this));
    notify.setOnClickListener(new NotifyClickListener(this));

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    IntentFilter filter = new IntentFilter();
    filter.addAction("mine_update");
    broadcastManager = LocalBroadcastManager.getInstance(DeviceUtils.appContext);
    broadcastManager.registerReceiver(updateReceiver, filter);
  }

  @Override
  public void onResume() {
    super.onResume();
    String siteName = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getSiteName();
    // getView() keeps refreshUserInfo away from null view fields; getSiteName must not return
    // null, since equals is called on it.
    if (getView() != null && !siteName.equals(lastSiteName)) {
      lastSiteName = siteName;
      refreshUserInfo();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Still null if no view was created, in which case nothing was registered.
    if (broadcastManager != null) {
      broadcastManager.unregisterReceiver(updateReceiver);
    }
  }

  /**
   * Reads the logged-in user on every call and rewrites each user field, so it may only run after
   * onCreateView has assigned the views. An empty email hides the line with GONE so the layout
   * closes the gap, and the avatar is requested at size 32 with a default drawable as fallback.
   */
  public void refreshUserInfo() {
    UserInfo userInfo = AccountUtils.getLoginUser(getActivity());
    avatarView.setImageUrl(UserUtils.avatarUrlOf(userInfo, 32), R.drawable.im_default_avatar);
    nameView.setText(userInfo.name);
    if (!TextUtils.isEmpty(userInfo.email)) {
      tipsView.setVisibility(View.VISIBLE);
      tipsView.setText(userInfo.email);
    } else {
      tipsView.setVisibility(View.GONE);
    }
    UserUtils.setBadge(wordView, userInfo.nameAbbr, userInfo.nameColor);
    versionView.setText(getString(R.string.mine_version, "1.10.2", 44));
  }
}
