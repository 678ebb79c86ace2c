/* Stand-in for the support SDK's host of a form's attachments, written from its callers in this copy. */
package com.zendesk.sdk.feedback.ui;

import java.io.File;

public interface AttachmentContainerHost {

    enum AttachmentState {
        UPLOADED, UPLOADING
    }

    void removeAttachment(File file);

    void setAttachmentState(File file, AttachmentState state);
}
