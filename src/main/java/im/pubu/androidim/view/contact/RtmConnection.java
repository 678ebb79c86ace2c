package im.pubu.androidim.view.contact;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import im.pubu.rtm.RtmClient;

/**
 * Links the RTM service to the contact fragment: on connect it stores the binder as the client and
 * registers the fragment's status listener.
 */
class RtmConnection implements ServiceConnection {
    final ContactFragment fragment;

    RtmConnection(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName className,
                                   IBinder rawBinder) {
        // The binder returned by the service is itself the RtmClient, so it is cast directly.
        fragment.rtmService = (RtmClient) rawBinder;
        fragment.rtmService.addListener(fragment.contactDataSource);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
