/*
 * Runs on the UI thread to tell the user they were removed from the channel; the confirm button's
 * DialogDismissListener finishes the activity.
 */
package im.pubu.androidim.model.home.chat;

import android.support.v7.app.AlertDialog;

import im.pubu.androidim.R;

class RemovedDialogTask implements Runnable {

    final ChannelMessageListener owner;

    RemovedDialogTask(ChannelMessageListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any failure while building or showing the dialog is only logged, and the activity stays
        // open.
        try {
            new AlertDialog.Builder(owner.activity).setTitle(owner.activity.getString(R.string.im_tips)).
                    setMessage(owner.activity.getString(R.string.chat_removed))
                    .setPositiveButton(owner.activity.getString(R.string.im_confirm), new DialogDismissListener(this))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
