/* Stand-in for the support SDK's attachment helper, written from its callers in this copy. */
package com.zendesk.sdk.attachment;

import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.webkit.MimeTypeMap;

import com.zendesk.belvedere.BelvedereResult;
import com.zendesk.sdk.feedback.ui.AttachmentContainerHost;

public class AttachmentHelper {

    /** The content resolver's type, else the type of the file extension. */
    public static String getMimeType(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        return type != null ? type
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
    }

    /** Asks to attach a picked file; the button uploads it and marks it uploading. */
    public static void showUploadDialog(Context context, ImageUploadHelper helper, BelvedereResult result,
                                        AttachmentContainerHost host) {
        new AlertDialog.Builder(context).setMessage(result.getFile().getName())
                .setPositiveButton(android.R.string.ok, new UploadClickListener(helper, result, context, host)).show();
    }

    /** Asks to remove an attachment; the button hands it back to the host. */
    public static void showRemoveDialog(Context context, BelvedereResult result, AttachmentContainerHost host) {
        new AlertDialog.Builder(context).setMessage(result.getFile().getName())
                .setPositiveButton(android.R.string.ok, new RemoveAttachmentClickListener(host, result)).show();
    }
}
