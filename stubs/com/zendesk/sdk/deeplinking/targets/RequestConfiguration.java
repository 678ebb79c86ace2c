/* Stand-in for the support SDK's deep-link settings of a request, written from its callers in this copy. */
package com.zendesk.sdk.deeplinking.targets;

import android.content.Intent;

import java.util.ArrayList;

public class RequestConfiguration {

    final String subject;
    final String tags;
    final ArrayList<Intent> intents;
    final Intent returnIntent;

    public RequestConfiguration(String subject, String tags, ArrayList<Intent> intents, Intent returnIntent) {
        this.subject = subject;
        this.tags = tags;
        this.intents = intents;
        this.returnIntent = returnIntent;
    }
}
