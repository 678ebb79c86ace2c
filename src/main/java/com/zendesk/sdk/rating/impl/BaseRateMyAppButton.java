package com.zendesk.sdk.rating.impl;

import com.zendesk.sdk.R;
import com.zendesk.sdk.rating.RateMyAppButton;

/**
 * This class is the base class for creating custom buttons for the RateMyApp
 * view.
 * It is not required to extend this, but most likely helpful. Extending this will require the creating class to provide
 * things like a Label, an OnClickListener and a boolean which determines if the dialog should dismiss.
 */
public abstract class BaseRateMyAppButton implements RateMyAppButton {

    /**
     * This provides the base style attribute for this class
     * @return R.attr.RateMyAppButtonStyle
     */
    @Override
    public int getStyleAttributeId() {
        // Subclasses that keep this attribute take their background from the theme's
        // RateMyAppButtonStyle.
        return R.attr.RateMyAppButtonStyle;
    }

    /**
     * The base button id for this class is simply, -1. If this is used then the creator must take care of handling
     * this accordingly.
     */
    @Override
    public int getId() {
        // -1 equals View.NO_ID, so a view given this id cannot be found by id.
        return -1;
    }

    /**
     * This provides the default behaviour which is to dismiss the dialog on click. This can be
     * overriden to prevent the dialog from dismissing.
     *
     * @return true - indicating that the calling dialog should be dimissed
     */
    @Override
    public boolean shouldDismissDialog() {
        // RateMyAppSendFeedbackButton overrides this with false, because its listener removes the
        // rate dialog itself.
        return true;
    }
}
