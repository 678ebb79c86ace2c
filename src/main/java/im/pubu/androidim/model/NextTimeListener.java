/*
 * Handles the update dialog's later button: closes it and logs an event without storing an ignored
 * version, so the next check prompts again.
 */
package im.pubu.androidim.model;

import android.content.DialogInterface;

import im.pubu.androidim.utils.CommonUtils;

class NextTimeListener implements DialogInterface.OnClickListener {
    final UpdateCheckCallback owner;

    NextTimeListener(UpdateCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CommonUtils.logEvent("UpdateNextTime");
    }
}
