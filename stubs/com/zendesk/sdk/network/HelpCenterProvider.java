/* Stand-in for the support SDK's help-centre provider interface, written from its callers in this copy. */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.ArticleVote;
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
import com.zendesk.service.ZendeskCallback;

import java.util.List;
import java.util.Locale;

public interface HelpCenterProvider {

    void getCategories(ZendeskCallback<List<Category>> callback);

    void getSections(Long categoryId, ZendeskCallback<List<Section>> callback);

    void getArticles(Long sectionId, ZendeskCallback<List<Article>> callback);

    void listArticles(ListArticleQuery query, ZendeskCallback<List<SearchArticle>> callback);

    void listArticlesFlat(ListArticleQuery query, ZendeskCallback<List<FlatArticle>> callback);

    void searchArticles(HelpCenterSearch search, ZendeskCallback<List<SearchArticle>> callback);

    void getSuggestedArticles(SuggestedArticleSearch search, ZendeskCallback<SuggestedArticleResponse> callback);

    void getArticle(Long articleId, ZendeskCallback<Article> callback);

    /** The article with its author. */
    void getArticleWithUsers(Long articleId, ZendeskCallback<Article> callback);

    void getArticleAuthor(Long articleId, ZendeskCallback<User> callback);

    void getCategory(Long categoryId, ZendeskCallback<Category> callback);

    void getSection(Long sectionId, ZendeskCallback<Section> callback);

    /**
     * The SDK's provider also has downvoteArticle; this stub has no downvote, so callers here can
     * only add a vote or delete one.
     */
    void upvoteArticle(Long articleId, ZendeskCallback<ArticleVote> callback);

    /** The same vote as upvoteArticle (the copy's other version of it). */
    void voteArticle(Long articleId, ZendeskCallback<ArticleVote> callback);

    void deleteVote(Long voteId, ZendeskCallback<Void> callback);

    void submitRecordArticleView(Long articleId, Locale locale, ZendeskCallback<Void> callback);

    void getAttachments(Long articleId, AttachmentType type, ZendeskCallback<List<Attachment>> callback);
}
