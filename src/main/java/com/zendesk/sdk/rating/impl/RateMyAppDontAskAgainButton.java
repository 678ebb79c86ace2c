package com.zendesk.sdk.rating.impl;

import android.content.Context;
import android.view.View;

import com.zendesk.sdk.R;

/**
 * This will handle the providing of the listener that sets the storage to disable the rate my app
 * helpers. Once set, the dialog and button cannot be re-enabled in any way. This allows for setting
 * another RateMyAppButton in a implementing project to gain access to the storage to set the same
 * flags.
 */
public class RateMyAppDontAskAgainButton extends BaseRateMyAppButton {

    private final String mLabel;

    public RateMyAppDontAskAgainButton(final Context context) {
        // The label is resolved once, at construction.
        this.mLabel = context.getString(R.string.rate_my_app_dialog_dismiss_action_label);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        // A new listener on every call. Its click sets the don't-show-again flag, which makes
        // MetricsRateMyAppRule deny from then on.
        return new RateMyAppDontAskAgainListener(this);
    }

    @Override
    public int getId() {
        return R.id.rma_dont_ask_again;
    }
}
