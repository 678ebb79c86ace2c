/*
 * Cancel button of the leave-channel dialog: it dismisses the progress dialog held by the listener
 * that built the dialog.
 */
package im.pubu.androidim;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final LogoutClickListener parent;

    LogoutCancelListener(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.progress.dismiss();
    }
}
