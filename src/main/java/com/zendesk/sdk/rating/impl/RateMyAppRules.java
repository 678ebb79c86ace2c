package com.zendesk.sdk.rating.impl;

import com.zendesk.sdk.rating.RateMyAppRule;
import com.zendesk.util.CollectionUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This class checks each of the supplied rules herein. It contains a list of preset
 * or custom rules. The class loops through the given rules. The result is true, iff
 * all rules return true.
 * Null rule checks will be ignored and treated as successful.
 */
public class RateMyAppRules {

    private List<RateMyAppRule> mRules;

    public RateMyAppRules(RateMyAppRule... rules) {
        // Null or empty input gives an empty list, so checkRules returns true.
        if (CollectionUtils.isEmpty(rules)) {
            this.mRules = Collections.emptyList();
        } else {
            this.mRules = Arrays.asList(rules);
        }
    }

    public boolean checkRules() {
        boolean allAreSuccess = true;

        for (RateMyAppRule rule: mRules) {
            if (rule != null) {
                // Null entries are skipped. The loop stops at the first false, so later rules are
                // not asked. No rules, or only nulls, give true.
                allAreSuccess = rule.permitsShowOfDialog();
                if (!allAreSuccess) {
                    break;
                }
            }
        }

        return allAreSuccess;
    }
}
