/*
 * Lists a channel's top messages. On create, it asks ChannelApi.listTopMessages for the
 * "channelid" channel while a loading dialog shows. The callback refills the shared messages list
 * in reverse order, refreshes the adapter and toggles the empty view. isLoading blocks a second
 * request while one is pending. When the screen pauses, it sets the launching intent as the
 * result, with "channeltops" telling whether any message is listed.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.model.home.FavMessageAdapter;
import im.pubu.androidim.model.home.chat.ChatItemDecoration;
import im.pubu.androidim.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelTopsActivity extends BaseActivity
{

    private LoadingDialog loadingDialog;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private String channelId;
    private String siteName;
    private boolean isLoading = false;
    private List<Message> messages ;
    private FavMessageAdapter messageAdapter;

    private ChannelApi channelRepository;
    private Intent intent;
    private RequestCallback<ListDataModel<Message>> callback;

    {
        // The adapter holds this list object, so it is cleared and refilled in place rather than
        // replaced.
        messages = new ArrayList<Message>(20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_tops);

        intent = getIntent();
        if(intent != null)
        {
            channelId = intent.getStringExtra("channelid");
        }

        // The site name from login preferences is passed to the adapter and the channel API.
        siteName = LoginPreferencesFactory.getInstance(AppContext.context).getSiteName();
        recyclerView = (RecyclerView) findViewById(R.id.tops_list);
        final View emptyView = findViewById(R.id.empty_view);

        loadingDialog = new LoadingDialog();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ChatItemDecoration());
        messageAdapter = new FavMessageAdapter(this, messages, siteName);
        recyclerView.setAdapter(messageAdapter);

        channelRepository = new ChannelApi(siteName);

        callback = new RequestCallback<ListDataModel<Message>>(this, recyclerView, null)
        {
            @Override
            public void onSuccess(ListDataModel<Message> listDataModel) {
                super.onSuccess(listDataModel);
                loadingDialog.dismiss();
                List<Message> results = listDataModel.getData();
                // A batch holding any null element is ignored entirely, leaving the list and empty
                // view as they were.
                if(!results.contains(null))
                {
                    // Reverses the order the API gave, so [m1, m2, m3] becomes [m3, m2, m1],
                    // before display.
                    Collections.reverse(results);
                    isLoading = false;
                    messages.clear();
                    messages.addAll(results);
                    messageAdapter.notifyDataSetChanged();
                    // The empty view is visible only when the refreshed list has no messages.
                    if(messages.size() <= 0)
                    {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

            // Dismisses the dialog and clears isLoading before the base error handling, so a later
            // loadMessages call can send again.
            @Override
            public void onError(ApiError error) {
                loadingDialog.dismiss();
                isLoading = false;
                super.onError(error);
            }
        };

        loadMessages();

    }

    /**
     * A call while a request is pending does nothing. Otherwise the flag is set before the dialog
     * shows and the request starts.
     */
    private void loadMessages()
    {
        if(! isLoading)
        {
            isLoading = true;
            loadingDialog.showProgress(this);
            channelRepository.listTopMessages(channelId, callback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counts through the adapter, so the flag reflects the list as displayed. The launching
        // intent, with its channelid, is reused as the result data.
        boolean hasTops = recyclerView.getAdapter().getItemCount() > 0;
        intent.putExtra("channeltops",hasTops);
        setResult(RESULT_OK, intent);
    }

}
