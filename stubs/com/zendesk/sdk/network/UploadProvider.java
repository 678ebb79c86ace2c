/* Stand-in for the support SDK's attachment upload provider, written from its callers in this copy. */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.request.UploadResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;

public interface UploadProvider {

    void uploadAttachment(String name, File file, String mimeType, ZendeskCallback<UploadResponse> callback);

    void deleteAttachment(String token, ZendeskCallback<Void> callback);
}
