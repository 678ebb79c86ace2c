/*
 * Shows a notice dialog, queued when the current user is missing from the channel's member ids;
 * its confirm button finishes the chat activity.
 */
package im.pubu.androidim.model.home.chat;

import android.support.v7.app.AlertDialog;

import im.pubu.androidim.R;

class RemovedChannelDialog implements Runnable {
    final ChatRealtimeListener owner;

    RemovedChannelDialog(ChatRealtimeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // An exception while building or showing the dialog is printed and swallowed, so the
        // activity stays open.
        try {
            new AlertDialog.Builder(owner.activity).
                setTitle(owner.activity.getString(R.string.im_tips)).
                setMessage(owner.activity.getString(R.string.chat_removed)).
                setPositiveButton(owner.activity.getString(R.string.im_confirm), new FinishActivityListener(this)).
                show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
