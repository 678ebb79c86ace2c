package com.zendesk.sdk.model.access;

/**
 * Marker for the identities a user can authenticate with
 */
public interface Identity {
}
