/*
 * Sends the tag removal once the SDK configuration is ready. onSuccess takes the SdkConfiguration
 * and sends the tags to the provider's UserRequests with the configuration's bearer header. A
 * DeleteTagsResponseCallback that reads tagsCallback from this object handles the reply.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.CollectionUtils;
import com.zendesk.util.StringUtils;

import java.util.List;

class DeleteTagsCallback extends DelegatingCallback<SdkConfiguration> {
    DeleteTagsCallback(UserProviderImpl userProvider, ZendeskCallback errorCallback, List<String> tags, ZendeskCallback<List<String>> tagsCallback) {
        super(errorCallback);
        this.parent = userProvider;
        this.tags = tags;
        this.tagsCallback = tagsCallback;
    }

    final UserProviderImpl parent;
    final List<String> tags;
    final ZendeskCallback<List<String>> tagsCallback;

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration) {
        deleteTags(sdkConfiguration);
    }

    public void deleteTags(SdkConfiguration sdkConfiguration) {
        // Unlike adding, deletion sends the tags as one string built by StringUtils.toCsvString
        // rather than as a request body object.
        String tagsToDelete = StringUtils.toCsvString(CollectionUtils.ensureEmpty(tags));

        parent.userRequests.deleteTags(
                sdkConfiguration.getBearerAuthorizationHeader(),
                tagsToDelete,
                new DeleteTagsResponseCallback(this, tagsCallback));
    }
}
