/*
 * Talks to the team's message endpoints through a Retrofit service that is built once per client
 * for the team's base URL. fetchMessages runs a listing call on the calling thread and returns the
 * messages; the other three methods enqueue their call and report through the given
 * RetrofitCallback. Each method catches exceptions thrown while building or starting the call, so
 * a failure becomes an empty list or callback.onError(null) instead of propagating.
 */
package im.pubu.androidim.common.data.api;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.ServerConfig;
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
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class MessageApiClient {

    private final MessageService service;

    public MessageApiClient(String team) {
        this.service = RetrofitFactory.create(MessageService.class, String.format(ServerConfig.hasCustomConfig ? ApiUrls.teamUrlFormat : "https://%s.teamchat.example", team));
    }
    public List<Message> fetchMessages(String channelId, int size, String from, int reverse, String indicator, String sort) {
        List<Message> messages;
        try {
            Call<ListDataModel<Message>> call = service.listMessages(channelId, size, from, reverse, indicator, sort);
            Response<ListDataModel<Message>> response = call.execute();
            // A non-success response has a null body, so this line throws NullPointerException and
            // lands in the catch; callers cannot tell an error from an empty channel.
            messages = response.body().data;
        }catch (Exception e) {
            messages = new ArrayList<Message>();
        }
        return messages;
    }

    public void fetchMessagesAsync(String channelId, int size, String from, int reverse, String indicator, String sort, RetrofitCallback<ListDataModel<Message>> callback) {
        try {
            Call<ListDataModel<Message>> call = service.listMessages(channelId, size, from, reverse, indicator, sort);
            call.enqueue(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
            // onError receives null rather than the exception, so the callback gets no detail
            // about the failure.
            callback.onError(null);
        }
    }

    public void sendMessage(MessageBean model, RetrofitCallback<DataModel<Message>> callback) {
        try {
            Call<DataModel<Message>> call = service.postMessage(model);
            call.enqueue(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onError(null);
        }
    }

    private interface MessageService {
        /**
         * These paths start with a slash, so Retrofit resolves them against the host of the base
         * URL and drops any path that URL has.
         */
        @POST("/v1/messages")
        Call<DataModel<Message>> postMessage(@Body MessageBean message);

        @DELETE("/v1/messages/{messageId}")
        Call<DataModel<Message>> deleteMessage(@Path("messageId") String messageId);

        /**
         * from, indicator and sort are sent as given; Retrofit leaves out a query parameter whose
         * value is null.
         */
        @GET("/v1/messages")
        Call<ListDataModel<Message>> listMessages(@Query("channel") String channelId,
                                                  @Query("size") int size,
                                                  @Query("from") String from,
                                                  @Query("reverse") int reverse,
                                                  @Query("indicator") String indicator,
                                                  @Query("sort") String sort);
    }

    public void deleteMessage(String messageId, RetrofitCallback<DataModel<Message>> callback) {
        try {
            Call<DataModel<Message>> call = service.deleteMessage(messageId);
            call.enqueue(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onError(null);
        }
    }
}
