package com.zendesk.sdk.rating;

/**
 * A rule that decides whether the Rate My App dialog may be shown.
 */
public interface RateMyAppRule {

    /**
     * RateMyAppRules stops checking at the first rule returning false.
     */
    boolean permitsShowOfDialog();
}
