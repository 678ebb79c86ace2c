package im.pubu.androidim;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.utils.CommonUtils;

/**
 * Edits a channel's name and description (extras "channelid", "channelname", "channeltips"). The
 * saved values go back under the same keys.
 */
public class ChannelSettingActivity extends BaseActivity {
    EditText tipsEdit;
    String channelName;
    String channelTips;

    private EditText nameEdit;
    private String channelId;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_setting);
        Intent intent = getIntent();
        channelId = intent.getStringExtra("channelid");
        channelName = intent.getStringExtra("channelname");
        channelTips = intent.getStringExtra("channeltips");

        nameEdit = (EditText) findViewById(R.id.channel_setting_name);
        tipsEdit = (EditText) findViewById(R.id.channel_setting_tips);
        nameEdit.setText(channelName);
        tipsEdit.setText(channelTips);
        tipsEdit.setOnEditorActionListener(new ChannelSettingEditorListener(this));
        progressDialog = CommonUtils.createWaitDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.im_determine).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            saveChannel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void saveChannel() {
        channelName = nameEdit.getText().toString();
        channelTips = tipsEdit.getText().toString();
        progressDialog.show();
        new ChannelApi(LoginPreferencesFactory.getInstance(this).getSiteName()).updateChannel(channelId,
                channelName, channelTips, null, null, null, new ChannelSettingSaveCallback(this, this, progressDialog));
    }
}
