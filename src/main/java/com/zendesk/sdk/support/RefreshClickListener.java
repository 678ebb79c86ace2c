/*
 * Click handler that makes a SupportListFragment reload its data by calling the refreshResources
 * method that the fragment subclass implements.
 */
package com.zendesk.sdk.support;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final SupportListFragment fragment;

    RefreshClickListener(final SupportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshResources();
    }
}
