/*
 * Copies a text built from the invite title and the code currently shown in the dialog to the
 * clipboard, and logs a "CopyInvite" event.
 */
package im.pubu.androidim.view.account;

import android.content.Context;
import android.view.View;

import im.pubu.androidim.R;
import im.pubu.androidim.utils.CommonUtils;

class CopyClickListener implements View.OnClickListener {
    final InviteCodeGenDialog dialog;
    final Context context;

    CopyClickListener(InviteCodeGenDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Uses the title and code set by the last successful invite-code response; before that,
        // title is still null.
        String copy = context.getString(R.string.invitecode_copy, dialog.title, dialog.codeText.getText());
        CommonUtils.copyToClipboard(dialog.getContext(), copy);
        CommonUtils.logEvent("CopyInvite");
    }
}
