package im.pubu.androidim;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.Menu;
import android.view.MenuItem;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.utils.CommonUtils;

/**
 * Picks a channel's visibility (extras "channelid", "channelvisibility"): private -1, team members
 * 0, public 1. The saved value goes back under "channelvisibility".
 */
public class ChannelVisibilityActivity extends BaseActivity {
    AppCompatCheckedTextView publicOption;
    AppCompatCheckedTextView privateOption;
    AppCompatCheckedTextView memberOption;

    private String channelId;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_visibility);
        Intent intent = getIntent();
        channelId = intent.getStringExtra("channelid");
        int visibility = intent.getIntExtra("channelvisibility", -1);

        publicOption = (AppCompatCheckedTextView) findViewById(R.id.channel_visibility_public);
        privateOption = (AppCompatCheckedTextView) findViewById(R.id.channel_visibility_private);
        memberOption = (AppCompatCheckedTextView) findViewById(R.id.channel_visibility_member);
        publicOption.setChecked(visibility == 1);
        memberOption.setChecked(visibility == 0);
        privateOption.setChecked(visibility != 1 && visibility != 0);
        publicOption.setOnClickListener(new ChannelVisibilityPublicListener(this));
        privateOption.setOnClickListener(new ChannelVisibilityPrivateListener(this));
        memberOption.setOnClickListener(new ChannelVisibilitySecretListener(this));
        progressDialog = CommonUtils.createWaitDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.im_determine).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 1) {
            return super.onOptionsItemSelected(item);
        }
        int visibility = publicOption.isChecked() ? 1 : memberOption.isChecked() ? 0 : -1;
        progressDialog.show();
        new ChannelApi(LoginPreferencesFactory.getInstance(this).getSiteName()).updateChannel(channelId,
                null, null, null, visibility, null, new ChannelVisibilitySaveCallback(this, this, progressDialog, visibility));
        return true;
    }
}
