package im.pubu.androidim;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import im.pubu.rtm.RtmConnection;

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
        // The binder is cast straight to RtmConnection, so the bound service must hand back that
        // object in the same process.
        activity.rtmManager = (RtmConnection) service;
        // The observer is added before connect so early events are not missed.
        activity.rtmManager.addListener(activity.messageObserver);
        activity.rtmManager.connect();
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Only the reference is dropped here. The observer is not removed.
        activity.rtmManager = null;
    }
}
