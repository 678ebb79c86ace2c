/* Stand-in for the support SDK's Picasso holder: one Picasso loading through the present HttpsImageDownloader. */
package com.zendesk.sdk.network.impl;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ZendeskPicassoProvider {

    static final String LOG_TAG = "ZendeskPicassoProvider";

    private static Picasso picasso;

    public static synchronized Picasso getInstance(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext())
                    .downloader(new HttpsImageDownloader(context.getApplicationContext())).build();
        }
        return picasso;
    }
}
