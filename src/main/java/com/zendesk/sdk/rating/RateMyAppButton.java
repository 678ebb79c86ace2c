package com.zendesk.sdk.rating;

import android.view.View;

import java.io.Serializable;

/**
 * Basic model for RateMyApp Buttons
 */
public interface RateMyAppButton extends Serializable {

    /**
     * The localised String to show for the button label.
     *
     * @return the string which is the to be used as the buttons localised label
     */
    String getLabel();

    /**
     * Click behaviour for the button. This is notified once the button is clicked on, and should
     * contain its own actions in onClick.
     *
     * @return a listener to be called on click
     */
    View.OnClickListener getOnClickListener();

    /**
     * The id associated with the button style. The style should provide a background to be used
     * for the button.
     *
     * @return the style's resource id
     */
    int getStyleAttributeId();

    /**
     * Indicates if this button should dismiss the list dialog on its click.
     *
     * @return true of the dialog should be dismissed, false otherwise
     */
    boolean shouldDismissDialog();

    /**
     * BaseRateMyAppButton returns -1. Its subclasses here return R.id values, so each built-in
     * button has its own id.
     */
    int getId();
}
