/*
 * Sends the tag-adding request once the SDK configuration is ready. onSuccess receives the
 * SdkConfiguration, wraps the tags in a UserTagRequest and sends it through the provider's
 * UserRequests with the configuration's bearer header. The reply goes to an
 * AddTagsResponseCallback, which reads tagsCallback back from this object.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.request.UserTagRequest;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.CollectionUtils;

import java.util.List;

class AddTagsCallback extends DelegatingCallback<SdkConfiguration> {

    /**
     * Errors reported to this object are forwarded to errorCallback. tagsCallback receives the
     * server's tag list or request errors, and the two may be the same object.
     */
    AddTagsCallback(UserProviderImpl userProvider, ZendeskCallback errorCallback, List<String> tags, ZendeskCallback<List<String>> tagsCallback) {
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
        addTags(sdkConfiguration);
    }

    public void addTags(SdkConfiguration sdkConfiguration) {
        UserTagRequest userTagRequest = new UserTagRequest();
        userTagRequest.setTags(CollectionUtils.ensureEmpty(tags));

        parent.userRequests.addTags(
                sdkConfiguration.getBearerAuthorizationHeader(),
                userTagRequest,
                new AddTagsResponseCallback(this, tagsCallback));
    }
}
