/*
 * Picasso downloader that rewrites plain http image URIs to https and adds the stored bearer token
 * as an Authorization header on each connection it opens.
 */
package com.zendesk.sdk.network.impl;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.UrlConnectionDownloader;
import com.zendesk.logger.Logger;
import com.zendesk.util.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Detects if there is an insecure HTTP connection during image download and reverts to https.
 */
final class HttpsImageDownloader extends UrlConnectionDownloader {

    HttpsImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection openConnection(Uri path) throws IOException {
        String scheme = path.getScheme();

        if (StringUtils.hasLength(scheme) && "http".equals(scheme)) {
            Logger.d(
                    ZendeskPicassoProvider.LOG_TAG,
                    String.format("Loading image: %s - http scheme detected, enforcing https", path.toString()));

            path = path.buildUpon()
                    .scheme("https")
                    .build();
        }

        HttpURLConnection conn = super.openConnection(path);

        // The token is read from identity storage on every call, so a token stored later is picked
        // up by later downloads; when none is stored the request goes out without an Authorization
        // header.
        String token = ZendeskConfig.INSTANCE.storage().identityStorage().getStoredAccessTokenAsBearerToken();

        if (token != null) {
            conn.addRequestProperty("Authorization", token);
        }

        return conn;
    }
}
