/* Stand-in for the support SDK's help-centre web service (routes of this project's own choice), written from its callers in this copy. */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.helpcenter.ArticleResponse;
import com.zendesk.sdk.model.helpcenter.ArticleVoteResponse;
import com.zendesk.sdk.model.helpcenter.ArticlesListResponse;
import com.zendesk.sdk.model.helpcenter.ArticlesSearchResponse;
import com.zendesk.sdk.model.helpcenter.AttachmentResponse;
import com.zendesk.sdk.model.helpcenter.CategoriesResponse;
import com.zendesk.sdk.model.helpcenter.CategoryResponse;
import com.zendesk.sdk.model.helpcenter.RecordArticleViewRequest;
import com.zendesk.sdk.model.helpcenter.SectionResponse;
import com.zendesk.sdk.model.helpcenter.SectionsResponse;
import com.zendesk.sdk.model.helpcenter.SuggestedArticleResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HelpCenterService {

    @GET("sdk/hc/categories")
    Call<CategoriesResponse> getCategories(@Header("Authorization") String bearer, @Query("locale") String locale);

    @GET("sdk/hc/categories/{id}")
    Call<CategoryResponse> getCategory(@Header("Authorization") String bearer, @Path("id") Long id, @Query("locale") String locale);

    @GET("sdk/hc/categories/{id}/sections")
    Call<SectionsResponse> getSections(@Header("Authorization") String bearer, @Path("id") Long categoryId, @Query("locale") String locale);

    @GET("sdk/hc/sections/{id}")
    Call<SectionResponse> getSection(@Header("Authorization") String bearer, @Path("id") Long id, @Query("locale") String locale);

    @GET("sdk/hc/sections/{id}/articles")
    Call<ArticlesListResponse> getArticles(@Header("Authorization") String bearer, @Path("id") Long sectionId, @Query("locale") String locale, @Query("include") String include);

    @GET("sdk/hc/articles")
    Call<ArticlesListResponse> listArticles(@Header("Authorization") String bearer, @Query("label_names") String labelNames, @Query("locale") String locale,
            @Query("include") String include, @Query("sort_by") String sortBy, @Query("sort_order") String sortOrder,
            @Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("sdk/hc/articles/{id}")
    Call<ArticleResponse> getArticle(@Header("Authorization") String bearer, @Path("id") Long id, @Query("locale") String locale, @Query("include") String include);

    @GET("sdk/hc/articles/search")
    Call<ArticlesSearchResponse> searchArticles(@Header("Authorization") String bearer, @Query("query") String query, @Query("locale") String locale,
            @Query("include") String include, @Query("label_names") String labelNames, @Query("category") Long categoryId,
            @Query("section") Long sectionId, @Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("sdk/hc/articles/suggested")
    Call<SuggestedArticleResponse> suggestArticles(@Header("Authorization") String bearer, @Query("query") String query, @Query("locale") String locale,
            @Query("label_names") String labelNames, @Query("category") Long categoryId, @Query("section") Long sectionId);

    /**
     * A single vote route taking a raw body stands in for the SDK's separate upvote and downvote
     * routes.
     */
    @POST("sdk/hc/articles/{id}/votes")
    Call<ArticleVoteResponse> voteArticle(@Header("Authorization") String bearer, @Path("id") Long articleId, @Body RequestBody body);

    @DELETE("sdk/hc/votes/{id}")
    Call<Void> deleteVote(@Header("Authorization") String bearer, @Path("id") Long voteId);

    @POST("sdk/hc/articles/{id}/views")
    Call<Void> recordArticleView(@Header("Authorization") String bearer, @Path("id") Long articleId, @Query("locale") String locale, @Body RecordArticleViewRequest request);

    @GET("sdk/hc/articles/{id}/attachments/{type}")
    Call<AttachmentResponse> getAttachments(@Header("Authorization") String bearer, @Path("id") Long articleId, @Path("type") String type);
}
