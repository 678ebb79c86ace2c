package com.zendesk.sdk.deeplinking.actions;

/**
 * Marker interface for handlers that consume {@link Action}s of the
 * {@link com.zendesk.sdk.deeplinking.ZendeskDeepLinking} system.
 */
public interface ActionHandler {
}
