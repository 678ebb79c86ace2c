/*
 * Runs the notification settings screen for the current site. A mute switch sends its state
 * through UserService2.updatePushSetting, whose result reaches the callback installed with
 * setCallback and is mirrored into PushReceivePreferencesFactory under the site name; the switch
 * also shows or hides the notify-level rows. Three rows set the user's default notify level, and a
 * do-not-disturb switch with start and end pickers edits the shared noDisturb copy, each change
 * sending the whole user through updateUser. A last row checks push delivery with the token stored
 * for the device's push vendor. Programmatic changes to the mute switch detach its listener first
 * so they send no request.
 */
package im.pubu.androidim;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.TimePicker;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.common.data.api.PushRegistrationService;
import im.pubu.androidim.common.data.api.UserService2;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.local.PushReceivePreferencesFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.PushCheckInfo;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.LoadingDialog;

import java.util.Arrays;

public class UserNotifyActivity extends BaseActivity {
    /**
     * Mute switch: checked is sent as 1 and shows the notify rows (see updateNotifyLayout),
     * unchecked is sent as 0 and hides them.
     */
    SwitchCompat mineNotifySwitch;
    private SwitchCompat disturbSwitch;
    PushReceivePreferencesFactory pushPreferences;
    private PushRegistrationService pushApi;
    UserService2 userApi;
    private View notifyLayout;
    private View mineNotifyCheckLayout;
    private View disturbTimeLayout;
    private LoginPreferencesFactory loginPreferences;
    private TextView disturbStartTime;
    private TextView disturbEndTime;
    /**
     * Working copy of the do-not-disturb settings. Start and end are four-digit "HHmm" strings,
     * e.g. "2230" for 22:30, split at index 2 for display and for the time pickers.
     */
    private UserInfo.Disturb noDisturb;
    LoadingDialog loadingDialog;
    /**
     * Kept in a field so onCreate and the mute callback's onError can reattach it after changing
     * the switch without it.
     */
    OnCheckedChangeListener notifyCheckedListener;
    /**
     * The default notify levels of options 1, 2 and 3, and their rows.
     */
    private static final String[] NOTIFY_LEVELS = {"all", "mention", "no"};
    /**
     * Rows for options 1 to 3; a row's index is its option minus 1, matching NOTIFY_LEVELS.
     */
    private AppCompatCheckedTextView[] notifyOptions;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_notify);
        // Without an intent nothing below runs: no services are created and no view gets a
        // listener.
        if (getIntent() == null) {
            return;
        }
        final String siteName = LoginPreferencesFactory.getInstance(AppContext.context).getSiteName();
        // Compared with "xiaomi" and "huawei" in the push check row; any other value takes the
        // user id and channel id path.
        final String pushVendor = CommonUtils.getOsType(this);
        loadingDialog = new LoadingDialog();
        pushApi = new PushRegistrationService();
        userApi = new UserService2(siteName);
        pushPreferences = new PushReceivePreferencesFactory(this);
        loginPreferences = LoginPreferencesFactory.getInstance(AppContext.context);

        mineNotifySwitch = (SwitchCompat) findViewById(R.id.mine_notifymo);
        disturbSwitch = (SwitchCompat) findViewById(R.id.disturb_notifymo);
        disturbStartTime = (TextView) findViewById(R.id.disturb_start_time);
        disturbEndTime = (TextView) findViewById(R.id.disturb_end_time);

        notifyLayout = findViewById(R.id.notify_layout);
        mineNotifyCheckLayout = findViewById(R.id.mine_notify_check);
        disturbTimeLayout = findViewById(R.id.disturb_time_layout);

        notifyOptions = new AppCompatCheckedTextView[]{(AppCompatCheckedTextView) findViewById(R.id.mine_notify1),
                (AppCompatCheckedTextView) findViewById(R.id.mine_notify2), (AppCompatCheckedTextView) findViewById(R.id.mine_notify3)};
        notifyOptions[0].setOnClickListener(new NotifyFirstOptionClickListener(this));
        notifyOptions[1].setOnClickListener(new NotifySecondOptionClickListener(this));
        notifyOptions[2].setOnClickListener(new NotifyThirdOptionClickListener(this));
        // Runs before the mute listener exists; it only checks rows and sends nothing.
        loadNotifyOption();

        notifyCheckedListener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
                // The response goes to mineNotifyCallback, registered through setCallback, not to
                // a callback passed here.
                userApi.updatePushSetting(checked?1:0);
                loadingDialog.showProgress(UserNotifyActivity.this);
                CommonUtils.logEventWithAttr("SetMyNotify", "muted", String.valueOf(checked));
            }
        };

        final RequestCallback<Void> mineNotifyCallback = new RequestCallback<Void>(this,
            mineNotifySwitch,
            loadingDialog) {

            @Override
            public void onSuccess(final Void aVoid) {
                super.onSuccess(aVoid);
                // Keyed by site name, so each site keeps its own switch state.
                pushPreferences.putBoolean(siteName, mineNotifySwitch.isChecked());
                updateNotifyLayout();
            }

            @Override
            public void onError(final ApiError error) {
                super.onError(error);
                // revert the switch without triggering the listener again
                mineNotifySwitch.setOnCheckedChangeListener(null);
                // Flipping restores the state from before the failed toggle.
                mineNotifySwitch.setChecked(!mineNotifySwitch.isChecked());
                mineNotifySwitch.setOnCheckedChangeListener(notifyCheckedListener);
                updateNotifyLayout();
            }
        };

        final RequestCallback<DataModel<PushCheckInfo>> checkCallback = new RequestCallback<DataModel<PushCheckInfo>>(this,
                notifyLayout,
                loadingDialog
        ) {
            @Override
            public void onSuccess(final DataModel<PushCheckInfo> pushCheckInfoDataModel) {
                final PushCheckInfo checkInfo = pushCheckInfoDataModel.getData();
                // The server's message is shown either way; passed only chooses the branch.
                if (checkInfo.getPassed()) {
                    CommonUtils.showToast(UserNotifyActivity.this, checkInfo.getMessage());
                } else {
                    CommonUtils.showToast(UserNotifyActivity.this, checkInfo.getMessage());
                }
            }
        };

        // The mute requests report here. Success stores whatever the switch shows at that moment,
        // because the response carries no value.
        userApi.setCallback(mineNotifyCallback);
        // Defaults to true when nothing is stored for the site, so a first visit shows the switch
        // checked and the notify rows visible.
        boolean isMute = pushPreferences.getBoolean(siteName, true);
        // Detached so restoring the stored state does not send updatePushSetting.
        mineNotifySwitch.setOnCheckedChangeListener(null);
        mineNotifySwitch.setChecked(isMute);
        mineNotifySwitch.setOnCheckedChangeListener(notifyCheckedListener);
        updateNotifyLayout();

        // Cloned so the listeners' edits change this copy rather than the Disturb read from the
        // stored user info; the stored one is updated from the server's reply in updateUserInfo.
        noDisturb = loginPreferences.getUserInfo().getNoDisturb().clone();
        final String start = noDisturb.getStart();
        final String end = noDisturb.getEnd();
        if (noDisturb.getEnabled()) {
            disturbSwitch.setChecked(true);
            disturbTimeLayout.setVisibility(View.VISIBLE);
            // E.g. start "2230" passes "22" and "30" to the im_nodisturb_time format.
            disturbStartTime.setText(getString(R.string.im_nodisturb_time, start.substring(0, 2), start.substring(2)));
            disturbEndTime.setText(getString(R.string.im_nodisturb_time, end.substring(0, 2), end.substring(2)));
        } else {
            disturbTimeLayout.setVisibility(View.GONE);
        }
        disturbSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
                if (checked) {
                    noDisturb.setEnabled(true);
                    disturbTimeLayout.setVisibility(View.VISIBLE);
                    // Fills the texts from the start and end read at creation only if they were
                    // never set, which happens when the screen opened with do-not-disturb off;
                    // after a pick the text is non-empty and is kept.
                    if (TextUtils.isEmpty(disturbStartTime.getText())) {
                        disturbStartTime.setText(getString(R.string.im_nodisturb_time, start.substring(0, 2), start.substring(2)));
                    }
                    if (TextUtils.isEmpty(disturbEndTime.getText())) {
                        disturbEndTime.setText(getString(R.string.im_nodisturb_time, end.substring(0, 2), end.substring(2)));
                    }
                } else {
                    noDisturb.setEnabled(false);
                    disturbTimeLayout.setVisibility(View.GONE);
                }
                // Every toggle, on or off, sends the whole user with the current noDisturb.
                updateUserInfo();
            }
        });

        findViewById(R.id.disturb_start_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opens in 24-hour mode at the current start: hours come from the first two
                // characters and minutes from the rest, so the stored value needs at least two
                // characters for substring(0, 2).
                new TimePickerDialog(
                        UserNotifyActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute) {
                        // The label uses "HH:mm" and the stored value "HHmm"; e.g. 7:05 gives
                        // "07:05" and "0705".
                        disturbStartTime.setText(String.format("%02d:%02d", hourOfDay , minute));
                        noDisturb.setStart(String.format("%02d%02d", hourOfDay , minute));
                        // Each pick is sent at once together with the rest of noDisturb.
                        updateUserInfo();
                    }
                },
                        Integer.parseInt(noDisturb.getStart().substring(0, 2)),
                        Integer.parseInt(noDisturb.getStart().substring(2)),
                        true).show();
            }
        });

        findViewById(R.id.disturb_end_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new TimePickerDialog(
                        UserNotifyActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute) {
                        // Same formats as the start picker.
                        disturbEndTime.setText(String.format("%02d:%02d", hourOfDay , minute));
                        noDisturb.setEnd(String.format("%02d%02d", hourOfDay , minute));
                        updateUserInfo();
                    }
                },
                        Integer.parseInt(noDisturb.getEnd().substring(0, 2)),
                        Integer.parseInt(noDisturb.getEnd().toString().substring(2)),
                        true).show();
            }
        });

        mineNotifyCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Xiaomi registers with code 1 and Huawei with code 2, both using the stored
                // device token. Any other vendor uses code 0 plus user id and channel id. A
                // missing value opens that vendor's push settings and shows the init toast instead
                // of calling the server.
                if (TextUtils.equals(pushVendor, "xiaomi")) {
                    final String deviceToken = pushPreferences.getString("deviceToken");
                    if (TextUtils.isEmpty(deviceToken)) {
                        CommonUtils.openXiaomiPushSettings(UserNotifyActivity.this);
                        CommonUtils.showToast(UserNotifyActivity.this, getString(R.string.mine_push_init));
                    } else {
                        // The check result arrives in checkCallback, which toasts the server's
                        // message.
                        pushApi.registerPush(1, deviceToken, null,null, checkCallback);
                    }
                } else if (TextUtils.equals(pushVendor, "huawei")) {
                    final String deviceToken = pushPreferences.getString("deviceToken");
                    if (TextUtils.isEmpty(deviceToken)) {
                        CommonUtils.openHuaweiPushSettings(UserNotifyActivity.this);
                        CommonUtils.showToast(UserNotifyActivity.this, getString(R.string.mine_push_init));
                    } else {
                        pushApi.registerPush(2, deviceToken, null,null, checkCallback);
                    }
                } else {
                    final String channelId = pushPreferences.getString("channelId");
                    final String userId = pushPreferences.getString("userId");
                    if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(userId)) {
                        CommonUtils.openOtherPushSettings(UserNotifyActivity.this);
                        CommonUtils.showToast(UserNotifyActivity.this, getString(R.string.mine_push_init));
                    } else {
                        pushApi.registerPush(0, null, userId, channelId, checkCallback);
                    }
                }
            }
        });
    }

    /**
     * Sends the logged-in user, with noDisturb swapped in, to updateUser. On success the server's
     * notify level and do-not-disturb values are copied into the logged-in user object and saved
     * through loginPreferences, so the stored copy follows the server's answer rather than the
     * local edits.
     */
    private void updateUserInfo() {
        final UserInfo userInfo = AccountUtils.getLoginUser(this);
        final UserInfo clone = userInfo.clone();
        clone.setNoDisturb(noDisturb);
        userApi.updateUser(clone.getId(), clone, new RequestCallback<DataModel<UserInfo>>(this,
                mineNotifySwitch,
                loadingDialog) {

            @Override
            public void onSuccess(final DataModel<UserInfo> userInfoDataModel) {
                super.onSuccess(userInfoDataModel);
                userInfo.getSetting().setNotify(userInfoDataModel.getData().getSetting().getNotify());
                userInfo.setNoDisturb(userInfoDataModel.getData().getNoDisturb());
                loginPreferences.setUserInfo(userInfo);
            }
        });
        // Progress is shown after the request is started; the callback is handed the same
        // loadingDialog.
        loadingDialog.showProgress(this);
    }

    /**
     * Checks option 1 ("all"), 2 ("mention") or 3 ("no") and saves it as the user's default notify
     * level; UserNotifySaveCallback stores the level that the server answers and closes the screen.
     */
    void selectNotifyOption(int option) {
        // Checks the row before the request is sent, so the choice shows at once.
        checkNotifyOption(option);
        final UserInfo userInfo = AccountUtils.getLoginUser(this);
        final UserInfo clone = userInfo.clone();
        clone.setting = new UserInfo.Setting();
        // E.g. option 2 sends notify "mention" in a fresh Setting that carries only that level;
        // options outside 1 to 3 throw ArrayIndexOutOfBoundsException here.
        clone.setting.notify = NOTIFY_LEVELS[option - 1];
        userApi.updateUser(clone.getId(), clone, new UserNotifySaveCallback(this, this, notifyLayout, loadingDialog, userInfo));
        loadingDialog.showProgress(this);
    }

    /**
     * Checks the option of the stored default level; an unknown level checks none.
     */
    void loadNotifyOption() {
        // E.g. "mention" is at index 1, giving option 2; an unknown level gives -1 + 1 = 0.
        checkNotifyOption(Arrays.asList(NOTIFY_LEVELS).indexOf(AccountUtils.getLoginUser(this).setting.notify) + 1);
    }

    /**
     * Checks only the row at option minus 1 and unchecks the others; option 0 matches no row, so
     * all end unchecked.
     */
    private void checkNotifyOption(int option) {
        for (int i = 0; i < notifyOptions.length; i++) {
            notifyOptions[i].setChecked(i == option - 1);
        }
    }

    /**
     * Shows the notify rows while the mute switch is checked and hides them otherwise, changing
     * visibility only when it differs from the wanted state.
     */
    public void updateNotifyLayout() {
        if (!mineNotifySwitch.isChecked() && notifyLayout.getVisibility() == View.VISIBLE ) {
            notifyLayout.setVisibility(View.GONE);
            notifyLayout.requestLayout();
        } else if (mineNotifySwitch.isChecked() && notifyLayout.getVisibility() != View.VISIBLE) {
            notifyLayout.setVisibility(View.VISIBLE);
        }
    }
}
