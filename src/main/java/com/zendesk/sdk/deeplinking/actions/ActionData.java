package com.zendesk.sdk.deeplinking.actions;

/**
 * Marker interface for {@link com.zendesk.sdk.deeplinking.ZendeskDeepLinking} related data
 */
public interface ActionData {
}
