/* Stand-in for the support SDK's kind of article attachment, written from its callers in this copy. */
package com.zendesk.sdk.model.helpcenter;

public enum AttachmentType {
    INLINE, BLOCK
}
