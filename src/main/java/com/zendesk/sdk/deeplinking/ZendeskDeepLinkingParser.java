package com.zendesk.sdk.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.helpcenter.SimpleArticle;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.support.ViewArticleActivity;
import com.zendesk.util.CollectionUtils;
import com.zendesk.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * {@link ZendeskDeepLinkingParser} class will attempt to parse a {@link String}
 * into an {@link Intent} which can be used to answer the question:
 *
 * What does the given link / string of text represent?
 *
 * Currently the parser can process the following formats:
 *
 * <ul>
 *     <li>https://support.example/hc/en-us/articles/{id-slug}</li>
 *     <li>https://support.example/hc/articles/{id-slug}</li>
 *     <li>mailto:foo@example.net</li>
 *     <li>&lt;any standard url&gt;</li>
 * </ul>
 *
 * For the Zendesk Help center URLs, we will only parse help center URLs that match the
 * configured {@link ZendeskConfig} and are using the article slug as a valid article.
 */
public class ZendeskDeepLinkingParser {

    private static final String LOG_TAG = "ZendeskDeepLinkingParser";

    /**
     * The chained list of parsers
     */
    private final List<ParserModule> mParserModuleList;

    /**
     * C'tor
     */
    public ZendeskDeepLinkingParser() {
        // Order matters: parse returns the first non-null intent. The article parser must come
        // before HttpUrlParser, since article links are also valid http URLs, and ViewIntentParser
        // goes last as the catch-all.
        mParserModuleList = new ArrayList<>();

        mParserModuleList.add(new ZendeskDeepLinkingParser.ArticleUrlParser());
        mParserModuleList.add(new ZendeskDeepLinkingParser.MailtoParser());
        mParserModuleList.add(new ZendeskDeepLinkingParser.HttpUrlParser());
        mParserModuleList.add(new ZendeskDeepLinkingParser.ViewIntentParser());
    }

    /**
     * Parse a string with the first parser module that accepts it
     *
     * @param aParsableString to check
     *
     * @return the parsed intent, null if not parsable
     */
    public Intent parse(String aParsableString, Context context) {
        // A null or empty string, or a null context, returns null without consulting any module.
        if (StringUtils.hasLength(aParsableString) && context != null) {
            Iterator<ParserModule> iterator = mParserModuleList.iterator();
            Intent intent;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                // A module returns null to mean the string is not its format, and the loop then
                // moves on to the next module.
                intent = iterator.next().parse(aParsableString, context);
            } while (intent == null);
            return intent;
        }

        return null;
    }

    /**
     * An interface for parsing modules
     */
    interface ParserModule {
        Intent parse(String aParseableString, Context context);
    }

    /**
     * A parser module for parsing Zendesk help center urls. The article is built from the
     * identifier and title contained in the article slug.
     */
    static class ArticleUrlParser implements ParserModule {

        @Override
        public Intent parse(String aParseableString, Context context) {

            Intent intent = null;

            // Without a configured help center URL no article link is recognised, and such links
            // fall through to the later modules.
            String zendeskDomain = ZendeskConfig.INSTANCE.getZendeskUrl();
            if(!StringUtils.hasLength(zendeskDomain)){
                Logger.w(LOG_TAG, "Zendesk not initialised.");

            } else {

                // HttpUrl.parse returns null for malformed input and for schemes other than http
                // and https.
                HttpUrl zendeskUrl = HttpUrl.parse(zendeskDomain);

                HttpUrl articleUrl = HttpUrl.parse(aParseableString);

                if (articleUrl != null && zendeskUrl != null) {
                    // Only the host is compared, so an http link matches an https configuration on
                    // the same host.
                    if (!zendeskUrl.host().equals(articleUrl.host())) {
                        //Not in the same host.
                    } else {
                        List<String> segments = articleUrl.pathSegments();
                        if(segments.size() < 4 && segments.size() > 5){
                            //Not an expected url format.
                        } else {
                            // Only the first "articles" segment counts. "hc" must be first and
                            // "articles" at index 1 or 2.
                            int articleIndex = segments.indexOf("articles");
                            //Check the path starts with hc/articles or hc/<lang>/articles
                            if(!"hc".equals(segments.get(0)) || (articleIndex != 1 && articleIndex != 2)) {
                                //Not an expected url format.
                            } else {

                                // The slug must be the last segment. For
                                // hc/en-us/articles/123-title the index is 2 with 4 segments; for
                                // hc/articles/123 it is 1 with 3. A trailing slash adds an empty
                                // segment, so the link is rejected.
                                if(articleIndex + 2 != segments.size()){
                                    //No slug after articles or extra segments after slug.
                                } else {
                                    String articleSlug = segments.get(articleIndex + 1);
                                    final SimpleArticle article = parseArticleSlug(articleSlug);

                                    if(article != null){
                                        intent = new Intent(context, ViewArticleActivity.class);
                                        intent.putExtra("article_simple", article);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return intent;
        }

        /**
         * "360001-how-to-reset" gives id 360001 and title "how to reset". "123" gives an empty
         * title. A non-numeric first part returns null, so the URL goes on to HttpUrlParser.
         */
        private SimpleArticle parseArticleSlug(String slug){
            SimpleArticle simpleArticle = null;
            String[] slugParts = slug.split("-");
            // A slug of only dashes splits into an empty array and yields null. Doubled dashes
            // leave empty parts and double spaces in the title.
            if(CollectionUtils.isNotEmpty(slugParts)){
                Long articleId;
                try {
                    articleId = Long.parseLong(slugParts[0]);
                } catch(NumberFormatException e){
                    return simpleArticle;
                }

                String title = "";
                StringBuilder titleBuilder = new StringBuilder(slug.length());
                if(slugParts.length > 1) {
                    for(int i = 1, len = slugParts.length; i < len; i++){
                        titleBuilder.append(slugParts[i]).append(' ');
                    }
                    title = titleBuilder.toString().trim();
                }
                simpleArticle = new SimpleArticle(articleId, title);
            }
            return simpleArticle;
        }
    }

    /**
     * A parser module for parsing mailto strings
     */
    static class MailtoParser implements ParserModule {

        @Override
        public Intent parse(String aParseableString, Context context) {
            Intent intent = null;

            // The prefix check is case-sensitive. An uppercase "MAILTO:" is not a valid HttpUrl,
            // so ViewIntentParser builds the same kind of view intent for it.
            if (StringUtils.hasLength(aParseableString)
                    && aParseableString.startsWith("mailto:")) {

                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(aParseableString));
            }

            return intent;
        }
    }

    /**
     * A parser module for parsing URLs
     */
    static class HttpUrlParser implements ParserModule {

        @Override
        public Intent parse(String aParseableString, Context context) {
            Intent intent = null;

            // Any other scheme fails HttpUrl.parse here and reaches ViewIntentParser.
            if (StringUtils.hasLength(aParseableString)
                    && HttpUrl.parse(aParseableString) != null) {

                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(aParseableString));
            }

            return intent;
        }
    }

    /**
     * A final parser that will create a VIEW intent for any non-empty string
     */
    static class ViewIntentParser implements ParserModule {

        @Override
        public Intent parse(String aParseableString, Context context) {
            Intent intent = null;

            if (StringUtils.hasLength(aParseableString)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(aParseableString));
            }

            return intent;
        }
    }
}
