/*
 * Rate My App button that opens the configured store URL. Each getOnClickListener call reads the
 * current mobile settings from ZendeskConfig. When the store URL is not empty, it returns a
 * RateMyAppStoreListener built with those settings; otherwise it logs an error and returns null.
 */
package com.zendesk.sdk.rating.impl;

import android.content.Context;
import android.view.View;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.R;
import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.util.StringUtils;

/**
 * Creates an OK button which opens up the store URL.
 */
public class RateMyAppStoreButton extends BaseRateMyAppButton {

    /**
     * Package-visible so RateMyAppStoreListener logs under the same tag.
     */
    static final String LOG_TAG = RateMyAppStoreButton.class.getSimpleName();
    private final String mButtonLabel;

    public RateMyAppStoreButton(final Context context) {
        mButtonLabel = context.getString(R.string.rate_my_app_dialog_positive_action_label);
    }

    @Override
    public String getLabel() {
        return mButtonLabel;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        RateMyAppStoreListener listener = null;

        final SafeMobileSettings settings = ZendeskConfig.INSTANCE.getMobileSettings();
        if (StringUtils.isEmpty(settings.getRateMyAppStoreUrl())) {
            Logger.e(LOG_TAG, "Rate my app settings and / or store url is null, disabling button");
        } else {
            listener = new RateMyAppStoreListener(this, settings);
        }

        // Null when StringUtils.isEmpty reports the store URL empty; otherwise a listener holding
        // the settings read above.
        return listener;
    }

    @Override
    public int getId() {
        return R.id.rma_store_button;
    }
}
