/*
 * Click handler for the button on the removed-from-channel dialog; it finishes the chat activity,
 * reached through the RemovedDialogTask and its ChannelMessageListener.
 */
package im.pubu.androidim.model.home.chat;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final RemovedDialogTask owner;

    DialogDismissListener(RemovedDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.activity.finish();
    }
}
