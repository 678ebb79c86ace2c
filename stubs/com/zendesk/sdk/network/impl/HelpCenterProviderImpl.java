/* Stand-in for the support SDK's help-centre provider, written from its callers in this copy: it runs the copy's help-centre callbacks. */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.ArticleVote;
import com.zendesk.sdk.model.helpcenter.ArticlesResponse;
import com.zendesk.sdk.model.helpcenter.Attachment;
import com.zendesk.sdk.model.helpcenter.AttachmentType;
import com.zendesk.sdk.model.helpcenter.Category;
import com.zendesk.sdk.model.helpcenter.FlatArticle;
import com.zendesk.sdk.model.helpcenter.HelpCenterSearch;
import com.zendesk.sdk.model.helpcenter.ListArticleQuery;
import com.zendesk.sdk.model.helpcenter.SearchArticle;
import com.zendesk.sdk.model.helpcenter.Section;
import com.zendesk.sdk.model.helpcenter.SuggestedArticleResponse;
import com.zendesk.sdk.model.helpcenter.SuggestedArticleSearch;
import com.zendesk.sdk.model.helpcenter.User;
import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.sdk.network.BaseProvider;
import com.zendesk.sdk.network.HelpCenterProvider;
import com.zendesk.sdk.storage.HelpCenterSessionCache;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class HelpCenterProviderImpl implements HelpCenterProvider {

    final BaseProvider baseProvider;
    final ArticleAssembler helpCenterService;
    final HelpCenterSessionCache sessionCache;

    HelpCenterProviderImpl(BaseProvider baseProvider, ArticleAssembler helpCenterService, HelpCenterSessionCache sessionCache) {
        this.baseProvider = baseProvider;
        this.helpCenterService = helpCenterService;
        this.sessionCache = sessionCache;
    }

    @Override
    public void getCategories(ZendeskCallback<List<Category>> callback) {
        baseProvider.configureSdk(new SdkConfigurationAuthCallback(this, callback, callback));
    }

    @Override
    public void getSections(final Long categoryId, final ZendeskCallback<List<Section>> callback) {
        baseProvider.configureSdk(new DelegatingCallback<SdkConfiguration>(callback) {
            @Override
            public void onSuccess(SdkConfiguration configuration) {
                if (!sanityCheckFailed(callback, configuration.getMobileSettings())) {
                    helpCenterService.getSections(configuration.getBearerAuthorizationHeader(), categoryId,
                            getBestLocale(configuration.getMobileSettings()), callback);
                }
            }
        });
    }

    @Override
    public void getArticles(final Long sectionId, final ZendeskCallback<List<Article>> callback) {
        baseProvider.configureSdk(new DelegatingCallback<SdkConfiguration>(callback) {
            @Override
            public void onSuccess(SdkConfiguration configuration) {
                if (!sanityCheckFailed(callback, configuration.getMobileSettings())) {
                    helpCenterService.getArticles(configuration.getBearerAuthorizationHeader(), sectionId,
                            getBestLocale(configuration.getMobileSettings()), callback);
                }
            }
        });
    }

    @Override
    public void listArticles(ListArticleQuery query, ZendeskCallback<List<SearchArticle>> callback) {
        baseProvider.configureSdk(new ListArticlesCallback(this, callback, callback, query));
    }

    @Override
    public void listArticlesFlat(ListArticleQuery query, ZendeskCallback<List<FlatArticle>> callback) {
        baseProvider.configureSdk(new ListCategoryArticlesCallback(this, callback, callback, query));
    }

    @Override
    public void searchArticles(HelpCenterSearch search, ZendeskCallback<List<SearchArticle>> callback) {
        baseProvider.configureSdk(new SearchArticlesCallback2(this, callback, callback, search));
    }

    @Override
    public void getSuggestedArticles(SuggestedArticleSearch search, ZendeskCallback<SuggestedArticleResponse> callback) {
        baseProvider.configureSdk(new SearchArticlesCallback(this, callback, callback, search));
    }

    @Override
    public void getArticle(Long articleId, ZendeskCallback<Article> callback) {
        baseProvider.configureSdk(new GetArticleCallback(this, callback, callback, articleId));
    }

    @Override
    public void getArticleWithUsers(Long articleId, ZendeskCallback<Article> callback) {
        baseProvider.configureSdk(new UserByIdCallback(this, callback, callback, articleId));
    }

    @Override
    public void getArticleAuthor(Long articleId, ZendeskCallback<User> callback) {
        baseProvider.configureSdk(new GetUserCallback(this, callback, callback, articleId));
    }

    @Override
    public void getCategory(Long categoryId, ZendeskCallback<Category> callback) {
        baseProvider.configureSdk(new IdentifiedRequestCallback(this, callback, callback, categoryId));
    }

    @Override
    public void getSection(Long sectionId, ZendeskCallback<Section> callback) {
        baseProvider.configureSdk(new UserLookupCallback(this, callback, callback, sectionId));
    }

    @Override
    public void upvoteArticle(Long articleId, ZendeskCallback<ArticleVote> callback) {
        baseProvider.configureSdk(new VoteArticleCallback(this, callback, callback, articleId));
    }

    @Override
    public void voteArticle(Long articleId, ZendeskCallback<ArticleVote> callback) {
        baseProvider.configureSdk(new ArticleVoteSettingsCallback(this, callback, callback, articleId));
    }

    @Override
    public void deleteVote(Long voteId, ZendeskCallback<Void> callback) {
        baseProvider.configureSdk(new DeleteVoteCallback(this, callback, callback, voteId));
    }

    @Override
    public void submitRecordArticleView(Long articleId, Locale locale, ZendeskCallback<Void> callback) {
        baseProvider.configureSdk(new RecordArticleViewCallback(this, callback, callback, articleId, locale));
    }

    @Override
    public void getAttachments(Long articleId, AttachmentType type, ZendeskCallback<List<Attachment>> callback) {
        baseProvider.configureSdk(new AttachmentSettingsCallback(this, callback, callback, articleId, type));
    }

    /** True, with the callback told, when the settings do not enable the help centre. */
    boolean sanityCheckFailed(ZendeskCallback callback, SafeMobileSettings settings) {
        if (settings != null && settings.isHelpCenterEnabled()) {
            return false;
        }
        if (callback != null) {
            callback.onError(new ErrorResponseAdapter("Help Center is disabled in the settings"));
        }
        return true;
    }

    /** The help-centre locale of the settings, else the device's. */
    Locale getBestLocale(SafeMobileSettings settings) {
        String tag = settings == null ? null : settings.getHelpCenterLocale();
        return StringUtils.hasLength(tag) ? Locale.forLanguageTag(tag) : Locale.getDefault();
    }

    /** What the categories are loaded for. */
    Locale parameterFor(SafeMobileSettings settings) {
        return getBestLocale(settings);
    }

    /** Each article with its section and that section's category, the author set from the users. */
    List<SearchArticle> asSearchArticles(ArticlesResponse response) {
        List<SearchArticle> result = new ArrayList<>();
        if (response == null) {
            return result;
        }
        Map<Long, Section> sections = new HashMap<>();
        for (Section section : response.getSections()) {
            sections.put(section.getId(), section);
        }
        Map<Long, Category> categories = new HashMap<>();
        for (Category category : response.getCategories()) {
            categories.put(category.getId(), category);
        }
        for (Article article : helpCenterService.assembleArticles(response.getUsers(), response.getArticles())) {
            Section section = sections.get(article.getSectionId());
            result.add(new SearchArticle(article, section, section == null ? null : categories.get(section.getCategoryId())));
        }
        return result;
    }

    List<SearchArticle> asSearchArticleList(ArticlesResponse response) {
        return asSearchArticles(response);
    }

    /** As asSearchArticles, sorted by "category, section, title". */
    List<FlatArticle> asFlatArticles(ArticlesResponse response) {
        List<FlatArticle> result = new ArrayList<>();
        for (SearchArticle article : asSearchArticles(response)) {
            result.add(new FlatArticle(article.getCategory(), article.getSection(), article.getArticle()));
        }
        Collections.sort(result);
        return result;
    }
}
