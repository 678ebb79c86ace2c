package im.pubu.androidim.view.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import im.pubu.androidim.ChannelCreateActivity;
import im.pubu.androidim.R;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.UserInviteActivity;
import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.ChannelComparatorFun;
import im.pubu.androidim.model.home.HomePopupWindowAdapter;
import im.pubu.androidim.model.home.HomeRtmListener;
import im.pubu.androidim.model.home.PubuRecyclerAdapter;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.view.mine.ZendeskRequestActivity;
import im.pubu.rtm.RtmClient;
import im.pubu.rtm.RtmService;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Channels tab. Shows the stored channels first, then the server list; hidden channels are left
 * out. Realtime pushes keep the list current, and the "+" menu opens channel creation, invites and
 * customer service.
 */
public class HomeFragment extends Fragment {

    /**
     * Told the total unread count of the listed channels.
     */
    public interface ChannelCountListener {
        void onUnreadCountChanged(int count);
    }

    private ChannelCountListener listener;
    private final List<Channel> channels = new ArrayList<>();
    private RecyclerView recyclerView;
    private HomeRtmListener rtmListener;
    private RtmClient rtmClient;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            rtmClient = (RtmClient) service;
            rtmClient.addListener(rtmListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            rtmClient = null;
        }
    };

    public void setChannelCountListener(ChannelCountListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.home_fragment_pubu, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.channel_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter and the realtime listener share this list; it is only changed in place.
        recyclerView.setAdapter(new PubuRecyclerAdapter(getActivity(), channels));
        rtmListener = new HomeRtmListener(getActivity(), recyclerView, listener, channels);

        new LocalChannelFactory(getActivity()).queryAllSorted(new Action1<List<Channel>>() {
            @Override
            public void call(final List<Channel> stored) {
                // The stored rows arrive on a worker thread.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        showChannels(stored);
                        new LoadChannelsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
            }
        }, new ChannelComparatorFun());

        getActivity().bindService(new Intent(getActivity(), RtmService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rtmClient != null) {
            rtmClient.removeListener(rtmListener);
        }
        try {
            getActivity().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shown channels with the given ones, minus the hidden ones. Null leaves the list
     * as it is.
     */
    void showChannels(List<Channel> loaded) {
        if (loaded == null || getActivity() == null) {
            return;
        }
        channels.clear();
        channels.addAll(ChannelUtils.removeHiddenChannels(loaded));
        recyclerView.getAdapter().notifyDataSetChanged();
        notifyUnreadCount();
    }

    /**
     * Reports the sum of the listed channels' unread counts.
     */
    public void notifyUnreadCount() {
        if (listener == null) {
            return;
        }
        int total = 0;
        for (Channel channel : channels) {
            total += channel.getUUnreadCount();
        }
        listener.onUnreadCountChanged(total);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.home_menu_add).setIcon(R.mipmap.ic_menu_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 0) {
            return super.onOptionsItemSelected(item);
        }
        final HomePopupWindowAdapter adapter = new HomePopupWindowAdapter(getActivity());
        new AlertDialog.Builder(getActivity()).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rows depend on permissions, so the entry is told apart by its title.
                String title = (String) adapter.getItem(which);
                Class target = ZendeskRequestActivity.class;
                if (getString(R.string.channelcreate).equals(title)) {
                    target = ChannelCreateActivity.class;
                } else if (getString(R.string.user_invite).equals(title)) {
                    target = UserInviteActivity.class;
                }
                startActivity(new Intent(getActivity(), target));
            }
        }).show();
        return true;
    }

    /**
     * Loads users, channels and latest messages from the server, copies each channel's meta into
     * its unread and pinned fields and stores the channels.
     */
    private class LoadChannelsTask extends AsyncTask<Void, Void, List<Channel>> {
        @Override
        protected List<Channel> doInBackground(Void... params) {
            String siteName = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getSiteName();
            List<Channel> loaded = ChannelUtils.loadChannels(siteName);
            if (loaded != null) {
                for (Channel channel : loaded) {
                    channel.setUHasUnread(channel.getUMeta().getUnread());
                    channel.setUUnreadCount(channel.getUMeta().getUnreadCount());
                    channel.setUFav(channel.getUMeta().getPinned());
                }
                LocalChannelFactory store = new LocalChannelFactory(DeviceUtils.appContext);
                store.deleteAll();
                store.insertAll(loaded);
            }
            return loaded;
        }

        @Override
        protected void onPostExecute(List<Channel> loaded) {
            showChannels(loaded);
        }
    }
}
