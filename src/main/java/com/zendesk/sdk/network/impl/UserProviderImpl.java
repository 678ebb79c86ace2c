/*
 * Entry point for user operations on tags, user fields and the user itself. Each method asks the
 * BaseProvider to configure the SDK and passes a callback object that reaches userRequests
 * directly. Once configuration succeeds, that object sends the real request. The caller's callback
 * is given as both the error and the result target, so a failure in configuration or in the
 * request reaches the same place.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.request.User;
import com.zendesk.sdk.model.request.UserField;
import com.zendesk.sdk.network.BaseProvider;
import com.zendesk.sdk.network.UserProvider;
import com.zendesk.service.ZendeskCallback;

import java.util.List;
import java.util.Map;

class UserProviderImpl implements UserProvider {

    private final BaseProvider provider;
    /**
     * handle all the request to remote api
     */
    /*package*/ final UserRequests userRequests;

    /**
     * @param provider      providing the sdk configuration
     * @param userRequests invoking the http request
     */
    /*package*/ UserProviderImpl(BaseProvider provider, UserRequests userRequests) {
        this.provider = provider;
        this.userRequests = userRequests;
    }

    @Override
    public void addTags(List<String> tags, ZendeskCallback<List<String>> callback) {
        // If callback is null, the request is still made, but its result and errors are dropped.
        provider.configureSdk(new AddTagsCallback(this, callback, tags, callback));
    }

    @Override
    public void deleteTags(List<String> tags, ZendeskCallback<List<String>> callback) {
        provider.configureSdk(new DeleteTagsCallback(this, callback, tags, callback));
    }

    @Override
    public void getUserFields(ZendeskCallback<List<UserField>> callback) {
        provider.configureSdk(new GetUserFieldsCallback(this, callback, callback));
    }

    @Override
    public void setUserFields(Map<String, String> userFields,
                              ZendeskCallback<Map<String, String>> callback) {
        provider.configureSdk(new SetUserFieldsCallback(this, callback, userFields, callback));
    }

    @Override
    public void getUser(ZendeskCallback<User> callback) {
        provider.configureSdk(new GetUserCallback2(this, callback, callback));
    }
}
