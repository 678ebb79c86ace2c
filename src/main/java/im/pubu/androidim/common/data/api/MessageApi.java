/*
 * Wraps the team's message endpoints in Retrofit calls: the constructor builds one MessageService
 * against the site's base URL, and each public method creates a call and either enqueues it or,
 * for the latest messages, runs it on the calling thread. Asynchronous results go straight to the
 * caller's RetrofitCallback. Any exception while building or enqueueing a call is printed and
 * reported as onError(null).
 */
package im.pubu.androidim.common.data.api;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.RetrofitFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.MessageBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class MessageApi {
    private final MessageService service;

    public MessageApi(String siteName) {
        // The site name fills the placeholder in ApiUrls.teamUrlFormat. Every endpoint path starts
        // with a slash, so Retrofit keeps only that URL's scheme and host and replaces its path.
        String channelUrl = String.format(ApiUrls.teamUrlFormat, siteName);
        service = RetrofitFactory.create(MessageService.class, channelUrl);
    }

    public void listMessages(String channelId, int size, String keyword, int reverse, String order, final RetrofitCallback<ListDataModel<Message>> callback) {
        try {
            // keyword is sent as the from query parameter and order as sort; reverse is passed
            // through as an int.
            Call<ListDataModel<Message>> call = this.service.listMessages(channelId, size, keyword, reverse, order);
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null);
        }
    }

    public void listMessagesByIndicator(String channelId, int size, String indicator, String order, RetrofitCallback<ListDataModel<Message>> callback) {
        try {
            Call<ListDataModel<Message>> call = this.service.listMessagesByIndicator(channelId, size, indicator, order);
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null);
        }
    }

    public void listMessagesSince(String channelId, long since, long sinceEnd, RetrofitCallback<ListDataModel<Message>> callback) {
        try {
            // The whole window from since to sinceEnd is fetched in one request capped at 1000
            // messages, and nothing here pages beyond that cap.
            int size = 1000;
            Call<ListDataModel<Message>> call = this.service.listMessagesSince(channelId, since, sinceEnd, size);
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null);
        }
    }

    public void sendMessage(MessageBean message, RetrofitCallback<DataModel<Message>> callback) {
        try {
            Call<DataModel<Message>> call = this.service.postMessage(message);
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null);
        }
    }

    public void deleteMessage(String messageId, final RetrofitCallback<DataModel<Message>> callback) {
        try {
            Call<DataModel<Message>> call = this.service.deleteMessage(messageId);
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null);
        }
    }

    /**
     * Runs the action of an inline message button.
     */
    public void sendAction(String messageId, String action, RetrofitCallback<DataModel<String>> callback) {
        try {
            Call<DataModel<String>> call = this.service.sendAction(messageId, action);
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null);
        }
    }

    /**
     * Blocks the calling thread with execute() instead of enqueueing. Any exception yields an
     * empty list rather than null, including the one from reading .data when an unsuccessful
     * response has a null body().
     */
    public List<Message> getLatestMessages() {
        List<Message> list;
        try {
            // Retrofit leaves a null @Query value out of the URL, so this request carries no
            // channel filter.
            Call<ListDataModel<Message>> call = service.getLatestMessage(null);
            Response<ListDataModel<Message>> response = call.execute();
            list = response.body().data;
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Used only through the service field. The three GET methods on /v1/messages share one path
     * and differ only in their query parameters.
     */
    private interface MessageService {
        @POST("/v1/messages")
        Call<DataModel<Message>> postMessage(@Body MessageBean message);

        @DELETE("/v1/messages/{messageId}")
        Call<DataModel<Message>> deleteMessage(@Path("messageId") String messageId);

        @GET("/v1/messages")
        Call<ListDataModel<Message>> listMessages(@Query("channel") String channelId, @Query("size") int size, @Query("from") String keyword, @Query("reverse") int reverse, @Query("sort") String order);

        @GET("/v1/messages")
        Call<ListDataModel<Message>> listMessagesByIndicator(@Query("channel") String channelId, @Query("size") int size, @Query("indicator") String indicator, @Query("sort") String order);

        @GET("/v1/messages")
        Call<ListDataModel<Message>> listMessagesSince(@Query("channel") String channelId, @Query("since") long since, @Query("sinceEnd") long sinceEnd, @Query("size") int size);

        /**
         * Form-encoded, so the action goes in the request body as a field rather than in the query
         * string.
         */
        @FormUrlEncoded
        @POST("/v1/messages/{messageId}/actions")
        Call<DataModel<String>> sendAction(@Path("messageId") String messageId, @Field("action") String action);

        @GET("/v1/messages/latest")
        Call<ListDataModel<Message>> getLatestMessage(@Query("channel") String channelId);
    }
}
