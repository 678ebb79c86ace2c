/*
 * Builds the settings screen with a saved voice-type switch and rows that open feedback chat, a
 * help web page, the about screen and cache clearing. Feedback first loads all local channels
 * asynchronously and passes them as a set to ChannelUtils.findChannel. It opens ChatActivity only
 * when a channel comes back. Cache clearing runs in ClearCacheTask, which shows the shared
 * LoadingDialog and deletes cache files on a pool thread. Half a second after it finishes, it
 * dismisses the dialog and shows a toast.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.local.SettingPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.LoadingDialog;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import rx.functions.Action1;

public class AppSettingActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);

        initActionBar();

        final TextView clearCacheItem = (TextView) findViewById(R.id.mine_clearcache);
        final TextView feedbackItem = (TextView) findViewById(R.id.mine_feedback);
        final TextView helpItem = (TextView) findViewById(R.id.mine_help);
        final TextView aboutItem = (TextView) findViewById(R.id.mine_about);
        final SwitchCompat voiceContentSwitch = (SwitchCompat) findViewById(R.id.mine_voicetype);
        final TextView version = (TextView) findViewById(R.id.mine_version);
        // One dialog instance is created for the screen and handed to every ClearCacheTask, so
        // repeated taps reuse it.
        final LoadingDialog dialog = new LoadingDialog();
        final SettingPreferencesFactory settingPreferences = new SettingPreferencesFactory(this);

        // The "voicetype" preference defaults to false. Each toggle writes the new value back and
        // logs it with its state as text, such as "true".
        voiceContentSwitch.setChecked(settingPreferences.getBoolean("voicetype", false));
        voiceContentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingPreferences.putBoolean("voicetype", isChecked);
                CommonUtils.logEventWithAttr("SetVoiceType", "type", String.valueOf(isChecked));
            }
        });

        // The same chevron drawable object is set as the right-hand drawable of all three
        // navigation rows.
        Drawable enterDrawable = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_chevron_right);

        feedbackItem.setCompoundDrawablesWithIntrinsicBounds(null, null, enterDrawable, null);
        helpItem.setCompoundDrawablesWithIntrinsicBounds(null, null, enterDrawable, null);
        aboutItem.setCompoundDrawablesWithIntrinsicBounds(null, null, enterDrawable, null);

        version.setText(getString(R.string.mine_version, "2.0.8", 70));

        feedbackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens until both asynchronous steps finish. When findChannel yields
                // null, the tap ends with no screen and no message.
                new LocalChannelFactory(AppSettingActivity.this).queryAllAsync(
                        new Action1<List<Channel>>() {
                            @Override
                            public void call(List<Channel> pubuSystemChannels) {
                                ChannelUtils.findChannel(AppSettingActivity.this,new Action1<Channel>() {
                                    @Override
                                    public void call(Channel channel) {
                                        if(channel != null)
                                        {
                                            Intent chatIntent = new Intent(AppSettingActivity.this, ChatActivity.class);
                                            ChannelUtils.putChannelExtras(chatIntent, channel , null);
                                            startActivity(chatIntent);
                                        }
                                    }
                                }, new HashSet<Channel>(pubuSystemChannels));
                            }
                        }
                );
            }
        });

        helpItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(AppSettingActivity.this, WebViewActivity.class);
                webIntent.putExtra("webview_url", "https://helpdesk.example/hc/zh-cn/sections/201721473");
                startActivity(webIntent);
                CommonUtils.logEvent("ShowHelp");
            }
        });

        aboutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent aboutIntent = new Intent(AppSettingActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
                CommonUtils.logEvent("ShowAbout");
            }
        });

        clearCacheItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearCacheTask task = new ClearCacheTask(AppSettingActivity.this, dialog);
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // waiting in the default serial queue. Each tap starts a fresh task, since an
                // AsyncTask can be executed only once.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /**
     * A non-static inner class, so it can call the activity's getString. The activity and dialog
     * it is given are used for the progress dialog, toasts and UI-thread posts.
     */
    private class ClearCacheTask extends AsyncTask<Void, Void, Void> {

        private final FragmentActivity activity;
        private final LoadingDialog dialog;

        public ClearCacheTask(FragmentActivity activity, LoadingDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before any file is deleted.
            dialog.showProgress(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The cache directory is taken from the application context. Deletion is skipped when
            // it is null, missing or not a directory.
            File cacheDir = DeviceUtils.getAppCacheDir(AppContext.context);
            if(cacheDir != null && cacheDir.exists() && cacheDir.isDirectory())
            {
                deleteRecursively(cacheDir);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showResult(aVoid);
        }

        /**
         * onPostExecute runs on the UI thread, so this Handler posts to the main looper. After 500
         * ms the dialog is dismissed and the success toast is shown, whether or not any file
         * failed to delete.
         */
        protected void showResult(Void result)
        {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    CommonUtils.showToast(activity, getString(R.string.mine_clearcache_success));
                }
            }, 500);
        }

        /**
         * Walks the tree depth first and deletes only non-directory entries; directories,
         * including the cache root, are listed but kept. For example, given cache/a/b.txt, b.txt
         * is deleted while cache and a remain.
         */
        private void deleteRecursively(File file)
        {
            if(file.exists())
            {

                if(file.isDirectory())
                {
                    File[] subs = file.listFiles();
                    // null when the folder cannot be read.
                    if (subs != null) {
                        for (File sub : subs) {
                            deleteRecursively(sub);
                        }
                    }
                }
                else
                {
                    // File.delete reports failure by returning false rather than throwing, so
                    // failures surface only through this check.
                    if (! file.delete()) {
                        // Posted from the background thread to the UI thread, once per file that
                        // cannot be deleted, so several failures give several toasts.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtils.showToast(activity, getString(R.string.mine_clearcache_fail));
                            }
                        });
                    }
                }
            }
        }

    }
}
