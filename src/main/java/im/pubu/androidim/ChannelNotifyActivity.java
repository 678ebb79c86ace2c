package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.ChannelService;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.LoadingDialog;

/**
 * Lets the user pick one of three notify levels for a channel; the server's saved value is
 * returned to the caller as the result.
 */
public class ChannelNotifyActivity extends BaseActivity
{

    private LoadingDialog loadingDialog;

    private String channelId;
    private String notifyValue;
    private ChannelService repository;

    private AppCompatCheckedTextView allBox;
    private AppCompatCheckedTextView mentionBox;
    private AppCompatCheckedTextView noBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_notify);

        Intent i = getIntent();
        // All fields, listeners and the callback are set only when an intent exists; otherwise
        // they stay null.
        if(i != null)
        {
            channelId = i.getStringExtra("channelid");
            notifyValue = i.getStringExtra("channelnotify");

            repository = new ChannelService();
            allBox = (AppCompatCheckedTextView) findViewById(R.id.channel_notify1);
            mentionBox = (AppCompatCheckedTextView) findViewById(R.id.channel_notify2);
            noBox = (AppCompatCheckedTextView) findViewById(R.id.channel_notify3);

            allBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectNotifyLevel(1);
                }
            });
            mentionBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectNotifyLevel(2);
                }
            });
            noBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectNotifyLevel(3);
                }
            });

            loadingDialog = new LoadingDialog();
            RequestCallback<DataModel<Channel.UMetaEntity>> callback
                    = new RequestCallback<DataModel<Channel.UMetaEntity>>(this, loadingDialog,false)
            {
                @Override
                public void onSuccess(DataModel<Channel.UMetaEntity> result) {
                    super.onSuccess(result);
                    Intent i = new Intent();
                    // The result holds the level the server reports after the update, not just the
                    // one tapped.
                    i.putExtra("channelnotify", result.getData().getNotifyMo());
                    setResult(RESULT_OK, i);
                }
            };
            repository.setMetaCallback(callback);

            updateChecked();
        }
    }

    /**
     * 1 is "all", 2 is "mention", 3 is "no"; any other value falls back to "mention". All boxes
     * are cleared first so exactly one stays checked.
     */
    private void selectNotifyLevel(int i)
    {
        allBox.setChecked(false);
        mentionBox.setChecked(false);
        noBox.setChecked(false);
        String level;
        switch (i)
        {
            case 1:
                allBox.setChecked(true);
                level = "all";
                break;
            case 2:
                mentionBox.setChecked(true);
                level = "mention";
                break;
            case 3:
                noBox.setChecked(true);
                level = "no";
                break;
            default:
                mentionBox.setChecked(true);
                level = "mention";
                break;
        }
        // Only the notify field is sent; the other meta fields go as null.
        repository.updateMeta(channelId, null, level, null, null);
        loadingDialog.showLoading(this);
    }

    private void updateChecked()
    {
        // A switch on a String throws NullPointerException when notifyValue is null, so the caller
        // must always pass "channelnotify". Unknown values show "mention".
        switch (notifyValue)
        {
            case "all":
                allBox.setChecked(true);
                break;
            case "mention":
                mentionBox.setChecked(true);
                break;
            case "no":
                noBox.setChecked(true);
                break;
            default:
                mentionBox.setChecked(true);
                break;
        }
    }

}
