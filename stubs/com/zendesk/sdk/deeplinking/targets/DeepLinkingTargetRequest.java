/* Stand-in for the support SDK's deep-link target of a request, written from its callers in this copy: the request screen, with the link's settings as extras. */
package com.zendesk.sdk.deeplinking.targets;

import android.content.Context;
import android.content.Intent;

import com.zendesk.sdk.requests.RequestActivity;

public class DeepLinkingTargetRequest {

    public Intent getIntent(Context context, RequestConfiguration configuration) {
        return getIntent(context, configuration, null, null, null);
    }

    public Intent getIntent(Context context, RequestConfiguration configuration, String email, String name, String subject) {
        return DeepLinkingTargetArticle.extras(new Intent(context, RequestActivity.class), configuration.tags,
                configuration.intents, configuration.returnIntent, email, name, subject)
                .putExtra("subject", configuration.subject);
    }
}
