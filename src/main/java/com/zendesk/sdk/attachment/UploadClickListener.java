/*
 * Dialog button handler that starts uploading one picked image through ImageUploadHelper and marks
 * its file as uploading on the attachment host.
 */
package com.zendesk.sdk.attachment;

import android.content.Context;
import android.content.DialogInterface;

import com.zendesk.belvedere.BelvedereResult;
import com.zendesk.sdk.feedback.ui.AttachmentContainerHost;

final class UploadClickListener implements DialogInterface.OnClickListener {

    final ImageUploadHelper helper;

    final BelvedereResult result;

    final Context context;

    final AttachmentContainerHost host;

    UploadClickListener(ImageUploadHelper helper, BelvedereResult result, Context context, AttachmentContainerHost host) {
        this.helper = helper;
        this.result = result;
        this.context = context;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The MIME type comes from the image's uri via AttachmentHelper, and uploadImage is called
        // before the host is told the file is uploading.
        helper.uploadImage(result, AttachmentHelper.getMimeType(context, result.getUri()));
        host.setAttachmentState(result.getFile(), AttachmentContainerHost.AttachmentState.UPLOADING);
        dialog.dismiss();
    }

}
