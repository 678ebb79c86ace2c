package com.zendesk.sdk.deeplinking.actions;

/**
 * Contains types of actions which the deep linking system will be able to process:
 *
 * <ul>
 *     <li>
 *         {@link #RELOAD_COMMENT_STREAM} - Triggering a comment refresh
 *     </li>
 * </ul>
 *
 * @see com.zendesk.sdk.deeplinking.ZendeskDeepLinking
 */
public enum ActionType {
    /**
     * The dispatcher matches actions by this value before their data, so each type implies one
     * data class.
     */
    RELOAD_COMMENT_STREAM,
}
