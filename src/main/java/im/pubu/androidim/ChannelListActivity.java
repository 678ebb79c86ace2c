package im.pubu.androidim;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.view.ProgressDialogFragment;

/**
 * Lists the joined channels, or every channel of the team when the extra "all" is set; there a
 * channel not yet joined is joined on tap.
 */
public class ChannelListActivity extends BaseActivity {
    RecyclerView channelList;
    boolean showAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        showAll = getIntent().getBooleanExtra("all", false);
        getToolbar().setTitle(showAll ? R.string.contact_all_channel : R.string.channellist_joined);
        initActionBar();
        channelList = (RecyclerView) findViewById(R.id.channel_list);
        channelList.setLayoutManager(new LinearLayoutManager(this));

        ProgressDialogFragment progress = new ProgressDialogFragment();
        progress.showProgress(this);
        new ChannelApi(LoginPreferencesFactory.getInstance(this).getSiteName()).listChannelsAsync(null, showAll, false,
                new ChannelListCallback(this, this, channelList, progress, progress));
    }
}
