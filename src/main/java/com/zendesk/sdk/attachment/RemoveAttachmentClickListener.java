/*
 * Dialog button handler that removes one picked image through the attachment host, then closes the
 * dialog.
 */
package com.zendesk.sdk.attachment;

import android.content.DialogInterface;

import com.zendesk.belvedere.BelvedereResult;
import com.zendesk.sdk.feedback.ui.AttachmentContainerHost;

final class RemoveAttachmentClickListener implements DialogInterface.OnClickListener {

    final BelvedereResult result;

    final AttachmentContainerHost host;

    RemoveAttachmentClickListener(AttachmentContainerHost host, BelvedereResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button this listener is set on triggers the
        // removal.
        host.removeAttachment(result.getFile());
        dialog.dismiss();
    }

}
