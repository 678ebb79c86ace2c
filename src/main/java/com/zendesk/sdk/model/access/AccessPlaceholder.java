package com.zendesk.sdk.model.access;

/**
 * Intentionally empty.
 */
class AccessPlaceholder {
}
