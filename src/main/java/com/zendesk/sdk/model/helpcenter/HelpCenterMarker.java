package com.zendesk.sdk.model.helpcenter;

/**
 * Intentionally empty.
 */
class HelpCenterMarker {
}
