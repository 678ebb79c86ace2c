package im.pubu.androidim;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import im.pubu.androidim.utils.AccountUtils;
import im.pubu.rtm.RtmClient;

class ChatServiceConnection implements ServiceConnection
{
    final ChatActivity activity;

    ChatServiceConnection(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // The binder is cast straight to RtmClient, so the bound service must hand back that
        // object in the same process.
        activity.rtmManager = (RtmClient) service;
        // The observer is added before connect so early events are not missed.
        activity.rtmManager.addListener(activity.messageHelper);
        activity.rtmManager.connect(AccountUtils.getLoginUser(activity));
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Only the reference is dropped here. The observer is not removed.
        activity.rtmManager = null;
    }
}
