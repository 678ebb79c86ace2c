/*
 * Maps each user operation onto one UserService call, starts it asynchronously with enqueue, and
 * adapts the Retrofit result to the given ZendeskCallback through RetrofitZendeskCallbackAdapter.
 * Every method takes the bearer header first and returns before the reply arrives.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.request.UserFieldRequest;
import com.zendesk.sdk.model.request.UserFieldResponse;
import com.zendesk.sdk.model.request.UserResponse;
import com.zendesk.sdk.model.request.UserTagRequest;
import com.zendesk.sdk.network.UserService;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;
import com.zendesk.service.ZendeskCallback;

class UserRequests {

    private final UserService userService;

    UserRequests(UserService userService) {
        this.userService = userService;
    }

    /**
     * Tags to add travel in a UserTagRequest body.
     */
    void addTags(String bearerToken, UserTagRequest request, ZendeskCallback<UserResponse> callback) {
        userService.addTags(bearerToken, request)
                .enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }

    /**
     * Tags to remove travel as one pre-joined string, as built by DeleteTagsCallback.
     */
    void deleteTags(String bearerToken, String tagsCsv, ZendeskCallback<UserResponse> callback) {
        userService.deleteTags(bearerToken, tagsCsv)
                .enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }

    void getUserFields(String bearerToken, ZendeskCallback<UserFieldResponse> callback) {
        userService.getUserFields(bearerToken).enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }

    /**
     * The reply is a UserResponse, from which SetUserFieldsResponseCallback takes the user's
     * fields.
     */
    void setUserFields(String bearerToken, UserFieldRequest userFieldRequest, ZendeskCallback<UserResponse> callback) {
        userService.setUserFields(bearerToken, userFieldRequest)
                .enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }

    void getUser(String bearerToken, ZendeskCallback<UserResponse> callback) {
        userService.getUser(bearerToken).enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }
}
