package com.zendesk.sdk.ui;

import android.view.View;

/**
 * Stand-in for the list-row interface of the support SDK's UI, which no registry serves here. It
 * holds only what the SDK copy under src/main/java/com/zendesk calls: a row binds an item and
 * returns its view.
 */
public interface ListRowView {

    void bind(Object item);

    View getView();
}
