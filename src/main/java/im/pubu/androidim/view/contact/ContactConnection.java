/*
 * Binds the contact fragment to the messaging service. On connect, the binder is cast to RtmClient
 * and stored on the fragment, and the fragment's contact data source is registered as its
 * listener.
 */
package im.pubu.androidim.view.contact;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import im.pubu.rtm.RtmClient;

class ContactConnection implements ServiceConnection {
    final ContactFragment fragment;

    ContactConnection(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast throws ClassCastException if the bound service returns any other binder.
        fragment.rtmService = (RtmClient) service;
        fragment.rtmService.addListener(fragment.contactDataSource);
    }

    /**
     * On disconnect, rtmService and the registered listener are left as they were.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
