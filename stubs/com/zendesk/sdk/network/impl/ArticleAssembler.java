/* Stand-in for the support SDK's help-centre requests (a wrapper around HelpCenterService), written from its callers in this copy. */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.ArticleResponse;
import com.zendesk.sdk.model.helpcenter.ArticleVoteResponse;
import com.zendesk.sdk.model.helpcenter.ArticlesListResponse;
import com.zendesk.sdk.model.helpcenter.ArticlesSearchResponse;
import com.zendesk.sdk.model.helpcenter.Attachment;
import com.zendesk.sdk.model.helpcenter.AttachmentType;
import com.zendesk.sdk.model.helpcenter.Category;
import com.zendesk.sdk.model.helpcenter.RecordArticleViewRequest;
import com.zendesk.sdk.model.helpcenter.Section;
import com.zendesk.sdk.model.helpcenter.SuggestedArticleResponse;
import com.zendesk.sdk.model.helpcenter.User;
import com.zendesk.sdk.network.HelpCenterService;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.LocaleUtil;

import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class ArticleAssembler {

    private final HelpCenterService helpCenterService;

    ArticleAssembler(HelpCenterService helpCenterService) {
        this.helpCenterService = helpCenterService;
    }

    /** Sets the article's author from the users that came with it. */
    Article assembleArticle(Article article, List<User> users) {
        for (User user : users) {
            if (user.getId().equals(article.getAuthorId())) {
                article.setAuthor(user);
            }
        }
        return article;
    }

    List<Article> assembleArticles(List<User> users, List<Article> articles) {
        for (Article article : articles) {
            assembleArticle(article, users);
        }
        return articles;
    }

    /** All categories. */
    void load(String bearer, Locale locale, ZendeskCallback<List<Category>> callback) {
        helpCenterService.getCategories(bearer, LocaleUtil.toLanguageTag(locale)).enqueue(new RetrofitZendeskCallbackAdapter<>(callback, new CategoriesExtractor(this)));
    }

    void getSections(String bearer, Long categoryId, Locale locale, ZendeskCallback<List<Section>> callback) {
        helpCenterService.getSections(bearer, categoryId, LocaleUtil.toLanguageTag(locale)).enqueue(new RetrofitZendeskCallbackAdapter<>(callback, new SectionsExtractor(this)));
    }

    void getArticles(String bearer, Long sectionId, Locale locale, ZendeskCallback<List<Article>> callback) {
        helpCenterService.getArticles(bearer, sectionId, LocaleUtil.toLanguageTag(locale), "users").enqueue(new RetrofitZendeskCallbackAdapter<>(callback, new ArticlesListExtractor(this)));
    }

    void getArticle(String bearer, Long id, Locale locale, ZendeskCallback<Article> callback) {
        getArticle(bearer, id, locale, null, callback);
    }

    void getArticle(String bearer, Long id, Locale locale, String include, ZendeskCallback<Article> callback) {
        helpCenterService.getArticle(bearer, id, LocaleUtil.toLanguageTag(locale), include).enqueue(new RetrofitZendeskCallbackAdapter<>(callback, new ArticleExtractor(this)));
    }

    /** The author of the article with this id. */
    void getUser(String bearer, Long articleId, Locale locale, String include, ZendeskCallback<User> callback) {
        final ArticleExtractor extractor = new ArticleExtractor(this);
        helpCenterService.getArticle(bearer, articleId, LocaleUtil.toLanguageTag(locale), include).enqueue(new RetrofitZendeskCallbackAdapter<ArticleResponse, User>(callback,
                response -> extractor.extractArticle(response).getAuthor()));
    }

    void getCategory(String bearer, Long id, Locale locale, ZendeskCallback<Category> callback) {
        helpCenterService.getCategory(bearer, id, LocaleUtil.toLanguageTag(locale)).enqueue(new RetrofitZendeskCallbackAdapter<>(callback, new CategoryExtractor(this)));
    }

    void getSection(String bearer, Long id, Locale locale, ZendeskCallback<Section> callback) {
        helpCenterService.getSection(bearer, id, LocaleUtil.toLanguageTag(locale)).enqueue(new RetrofitZendeskCallbackAdapter<>(callback, new SectionExtractor(this)));
    }

    /** Suggested articles. */
    void searchArticles(String bearer, String query, Locale locale, String labelNames, Long categoryId, Long sectionId,
                        ZendeskCallback<SuggestedArticleResponse> callback) {
        helpCenterService.suggestArticles(bearer, query, LocaleUtil.toLanguageTag(locale), labelNames, categoryId, sectionId).enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }

    void searchArticles(String bearer, String query, Locale locale, String include, String labelNames, Long categoryId, Long sectionId,
                        Integer page, Integer perPage, ZendeskCallback<ArticlesSearchResponse> callback) {
        helpCenterService.searchArticles(bearer, query, LocaleUtil.toLanguageTag(locale), include, labelNames, categoryId, sectionId, page, perPage)
                .enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }

    void listArticles(String bearer, String labelNames, Locale locale, String include, String sortBy, String sortOrder,
                      Integer page, Integer perPage, ZendeskCallback<ArticlesListResponse> callback) {
        helpCenterService.listArticles(bearer, labelNames, LocaleUtil.toLanguageTag(locale), include, sortBy, sortOrder, page, perPage)
                .enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }

    void voteArticle(String bearer, Long articleId, String body, ZendeskCallback<ArticleVoteResponse> callback) {
        helpCenterService.voteArticle(bearer, articleId, RequestBody.create(MediaType.parse("application/json"), body))
                .enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }

    void deleteVote(String bearer, Long voteId, ZendeskCallback<Void> callback) {
        helpCenterService.deleteVote(bearer, voteId).enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }

    void recordArticleView(String bearer, Long articleId, Locale locale, RecordArticleViewRequest request, ZendeskCallback<Void> callback) {
        helpCenterService.recordArticleView(bearer, articleId, LocaleUtil.toLanguageTag(locale), request).enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }

    void getAttachments(String bearer, Long articleId, AttachmentType type, ZendeskCallback<List<Attachment>> callback) {
        helpCenterService.getAttachments(bearer, articleId, type.name().toLowerCase(Locale.US))
                .enqueue(new RetrofitZendeskCallbackAdapter<>(callback, new AttachmentsExtractor(this)));
    }
}
