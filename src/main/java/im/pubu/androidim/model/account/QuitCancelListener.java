/*
 * Negative-button handler of the quit confirmation dialog. It only dismisses the dialog, so no
 * data is cleared and no request is sent.
 */
package im.pubu.androidim.model.account;

import android.content.DialogInterface;

class QuitCancelListener implements DialogInterface.OnClickListener {
    final QuitClickListener parent;

    QuitCancelListener(QuitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
