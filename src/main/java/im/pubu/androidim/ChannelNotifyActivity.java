/*
 * Lets the user choose a channel's notification level (all, mention or no) from three checked
 * rows. The current level comes from the "channelnotify" extra. Each tap unchecks the rows, checks
 * one, and sends the level for the "channelid" channel through a ChannelMetaRequest while a
 * loading dialog shows. On success, the returned notify value becomes the activity result under
 * "channelnotify".
 */
package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.ChannelMetaRequest;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.view.LoadingDialog;

public class ChannelNotifyActivity extends BaseActivity
{

    private LoadingDialog loadingDialog;

    private String channelId;
    private String notifyValue;
    private ChannelMetaRequest repository;

    private AppCompatCheckedTextView allBox;
    private AppCompatCheckedTextView mentionBox;
    private AppCompatCheckedTextView noBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_notify);

        Intent i = getIntent();
        // All views, listeners and the request are set up only inside this branch, so with no
        // intent the rows stay unwired.
        if(i != null)
        {
            channelId = i.getStringExtra("channelid");
            notifyValue = i.getStringExtra("channelnotify");

            repository = new ChannelMetaRequest();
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
            // This callback is attached to the single repository, so every selection reuses it.
            // Each success overwrites the activity result, so the last confirmed level is the one
            // returned.
            ResponseCallback<Channel.UMetaEntity> callback
                    = new ResponseCallback<Channel.UMetaEntity>(this, loadingDialog,false)
            {
                @Override
                public void onSuccess(Channel.UMetaEntity result) {
                    super.onSuccess(result);
                    Intent i = new Intent();
                    i.putExtra("channelnotify", result.getNotifyMo());
                    setResult(RESULT_OK, i);
                }
            };
            repository.setCallback(callback);

            updateChecked();
        }
    }

    /**
     * Maps 1 to "all", 2 to "mention" and 3 to "no"; any other number checks the mention row and
     * sends "mention". The check mark changes at once, before the server answers.
     */
    void selectNotifyLevel(int i)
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
        // Only the notify field is sent; the other meta fields stay unset.
        repository.setNotifyMo(level);
        repository.execute(channelId);
        // This is the same dialog that was given to the callback when it was created.
        loadingDialog.showProgress(this);
    }

    /**
     * Shows the level given by the launching intent without sending anything. String.valueOf turns
     * a null value into "null", which falls to the default case, whereas switching on a null
     * String would throw NullPointerException.
     */
    private void updateChecked()
    {
        // A missing "channelnotify" and unknown values show "mention".
        switch (String.valueOf(notifyValue))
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
