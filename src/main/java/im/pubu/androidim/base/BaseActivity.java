/*
 * Base activity that puts the layout's im_toolbar in place as the action bar and makes its home
 * button finish the screen. It also pauses and resumes a real-time connection through local
 * broadcasts when the user leaves and returns to the app. The static needReconnect flag links
 * activities: onUserLeaveHint broadcasts a disconnect and sets it, and the next onResume of any
 * BaseActivity broadcasts a connect and clears it. Each launch through this class adds
 * FLAG_ACTIVITY_NO_USER_ACTION, so moving between the app's own screens never counts as leaving.
 */
package im.pubu.androidim.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import im.pubu.androidim.R;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.UserInfo;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every BaseActivity subclass: the user can leave from one screen
     * and come back to another, and the reconnect still happens.
     */
    private static boolean needReconnect = false;

    private Toolbar toolbar;

    /**
     * Finds the toolbar after inflating and turns it into the action bar; a layout without
     * im_toolbar leaves toolbar null, and the action bar is not touched.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.im_toolbar);
        initActionBar();
    }

    /**
     * Same as setContentView but skips initActionBar, so the caller decides when, or whether, to
     * call it.
     */
    public void setToolbarContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.im_toolbar);
    }

    public void initActionBar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * On versions below Lollipop this does nothing; on newer ones the layout must contain
     * im_toolbar.
     */
    public void setToolbarElevation(float elevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(elevation);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()){
            // The up arrow closes this screen rather than moving to a declared parent activity.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * FLAG_ACTIVITY_NO_USER_ACTION stops Android from calling onUserLeaveHint on this activity, so
     * opening an in-app screen does not broadcast a disconnect; all four launch overloads add it.
     */
    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only true after a user leave; ordinary resumes, such as returning from an in-app screen,
        // skip the reconnect.
        if (needReconnect) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            UserInfo userInfo = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getUserInfo();
            // With no stored user info no connect is sent, yet the flag is still cleared and
            // onUserResume still runs.
            if (userInfo != null) {
                Intent broadcast = new Intent("pubuim_rtm_connnect");
                broadcast.putExtra("userinfo", userInfo);
                localBroadcastManager.sendBroadcast(broadcast);
            }
            needReconnect = false;
            onUserResume();
            LogUtils.debug("baseactivity", "userresume");
        }
    }

    /**
     * Called when the user leaves on their own, for example by pressing Home; the subclass hook
     * runs after the disconnect broadcast.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localBroadcastManager.sendBroadcast(new Intent("pubuim_rtm_disconnect"));
        needReconnect = true;
        onUserLeave();
        LogUtils.debug("baseactivity", "userleave");
    }

    protected void onUserLeave() { }

    protected void onUserResume() { }
}
