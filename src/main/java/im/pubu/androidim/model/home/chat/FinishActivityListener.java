/*
 * Finishes the chat activity when the dialog's confirm button is pressed, reaching it through the
 * dialog task and its realtime listener.
 */
package im.pubu.androidim.model.home.chat;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final RemovedChannelDialog owner;

    FinishActivityListener(RemovedChannelDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.activity.finish();
    }
}
