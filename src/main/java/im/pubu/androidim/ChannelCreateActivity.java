package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Spinner;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.model.home.ChannelCreateAdapter;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.util.ArrayList;

/**
 * Creates a channel from a title, a description, a visibility and the picked members, then opens
 * its chat.
 */
public class ChannelCreateActivity extends BaseActivity {
    EditText descInput;
    /**
     * Set by ChannelCreateSpinnerListener: -1 private, 0 team members, 1 public.
     */
    int visibility = -1;

    private EditText titleInput;
    private ChannelCreateAdapter adapter;
    private ProgressDialogFragment progress = new ProgressDialogFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_create);
        titleInput = (EditText) findViewById(R.id.channel_create_title);
        descInput = (EditText) findViewById(R.id.channel_create_desc);
        descInput.setOnEditorActionListener(new ChannelCreateEditorListener(this));
        ((Spinner) findViewById(R.id.channel_create_visibility)).setOnItemSelectedListener(new ChannelCreateSpinnerListener(this));

        RecyclerView memberList = (RecyclerView) findViewById(R.id.channel_create_list);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChannelCreateAdapter(this, ChannelMemberSelectActivity.contactItems(new ArrayList<String>(0)));
        memberList.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.im_determine).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void submit() {
        progress.showProgress(this);
        new ChannelApi(LoginPreferencesFactory.getInstance(this).getSiteName()).createChannel(
                titleInput.getText().toString(), descInput.getText().toString(), "channel", visibility,
                null, adapter.getCheckedIds(), false, new RequestCallback<DataModel<Channel>>(this, descInput, progress) {
                    @Override
                    public void onSucceeded(DataModel<Channel> result) {
                        Intent intent = new Intent(ChannelCreateActivity.this, ChatActivity.class);
                        ChannelUtils.putChannelExtras(intent, result.data, null);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
