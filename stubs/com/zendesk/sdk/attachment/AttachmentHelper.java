/* Stand-in for the support SDK's attachment helper, written from its callers in this copy. */
package com.zendesk.sdk.attachment;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

public class AttachmentHelper {

    /** The content resolver's type, else the type of the file extension. */
    public static String getMimeType(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        return type != null ? type
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
    }
}
