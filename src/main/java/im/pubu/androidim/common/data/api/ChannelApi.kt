/*
 * Wraps the team's channel endpoints. Each public method asks the Retrofit-built ChannelService
 * for a Call, then either runs it on the calling thread (listChannels) or enqueues it with the
 * caller's RetrofitCallback. The service is built once per instance from ApiUrls.teamUrlFormat
 * with the team id filled in. Every method reaches it through ?., so if the factory returns no
 * service the method does nothing and never calls the callback. Exceptions thrown while building
 * or enqueuing a call are printed, and most methods then report them through
 * callback.onError(null).
 */
package im.pubu.androidim.common.data.api

import im.pubu.androidim.common.app.ApiUrls
import im.pubu.androidim.common.data.RetrofitCallback
import im.pubu.androidim.common.data.RetrofitFactory
import im.pubu.androidim.common.data.model.Channel
import im.pubu.androidim.common.data.model.DataModel
import im.pubu.androidim.common.data.model.ListDataModel
import im.pubu.androidim.common.data.model.Message
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

class ChannelApi(teamId : String?) {

    /**
     * Built in the constructor, so the team id is fixed for the life of this object; a different
     * team needs a new ChannelApi.
     */
    private val service = RetrofitFactory.create(ChannelService::class.java,
            String.format(ApiUrls.teamUrlFormat, teamId))

    /**
     * Blocking: execute() runs the request on the calling thread, so Android will not allow it on
     * the main thread. It returns null when there is no service or when Retrofit gives no body, as
     * it does for non-2xx responses. On any exception it returns the data of a newly constructed
     * ListDataModel instead.
     */
    fun listChannels(type: String?, all: Boolean, archived: Boolean): List<Channel>? {
        try {
            val call = service?.listChannels(type, all, archived)
            val result = call?.execute()
            val model = result?.body()
            return model?.data
        } catch (ex: Exception) {
            ex.printStackTrace()
            return ListDataModel<Channel>().data
        }
    }

    /**
     * Sends the same query as listChannels, but enqueues it so the calling thread is not blocked
     * and the result arrives through callback.
     */
    fun listChannelsAsync(type: String?, all: Boolean, archived: Boolean, callback: RetrofitCallback<ListDataModel<Channel>>?) {
        try {
            val call = service?.listChannels(type, all, archived)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback?.onError(null);
        }
    }

    fun getChannel(channelId: String?, callback: RetrofitCallback<DataModel<Channel>>?) {
        try {
            val call = service?.getChannel(channelId)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun sendTopMessage(channelId: String?, message: String?, callback: RetrofitCallback<DataModel<Any>>?) {
        try {
            val call = service?.sendTopMessage(channelId, message)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback?.onError(null);
        }
    }

    /**
     * Every argument becomes a form field. A null title, description, to or users is left out of
     * the body, and users is sent as one repeated users field per entry. Because type, visibility
     * and readonly are non-null, they are always sent.
     */
    fun createChannel(title:String?, description: String?, type: String, visibility: Int, to: String?, users: List<String>?, readonly: Boolean, callback: RetrofitCallback<DataModel<Channel>>?) {
        try {
            val call = service?.createChannel(title, description, type,visibility,to, users, readonly)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback?.onError(null);
        }
    }

    /**
     * Partial update: each nullable field that is null is left out of the PUT body, so only the
     * values actually given are sent.
     */
    fun updateChannel(channelId: String?, title:String?, description: String?, type: String?, visibility: Int?, readonly: Boolean?, callback: RetrofitCallback<DataModel<Channel>>?) {
        try {
            val call = service?.updateChannel(channelId, title, description, type, visibility, readonly)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback?.onError(null);
        }
    }

    fun listTopMessages(channelId: String?, callback: RetrofitCallback<ListDataModel<Message>>?) {
        try {
            val call = service?.listTopMessages(channelId)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback?.onError(null);
        }
    }

    fun removeTopMessage(channelId: String?, messageId: String?, callback: RetrofitCallback<DataModel<Void>>?) {
        try {
            val call = service?.removeTopMessage(channelId, messageId)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback?.onError(null);
        }
    }

    fun removeMember(channelId: String?, userId: String?, callback: RetrofitCallback<DataModel<Channel>>?) {
        try {
            val call = service?.removeMember(channelId, userId)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback?.onError(null);
        }
    }


    private interface ChannelService {
        /**
         * all and archived are always sent as true or false; type is dropped from the query when
         * null.
         */
        @GET("/v1/channels")
        fun listChannels(@Query("type") type: String?, @Query("all") all: Boolean, @Query("archived") archived: Boolean): Call<ListDataModel<Channel>>

        @GET("/v1/channels/{channelId}")
        fun getChannel(@Path("channelId") channelId: String?): Call<DataModel<Channel>>

        @FormUrlEncoded
        @POST("/v1/channels/{ChannelId}/tops")
        fun sendTopMessage(@Path("ChannelId") channelId: String?, @Field("message") message: String?): Call<DataModel<Any>>

        @FormUrlEncoded
        @POST("/v1/channels")
        fun createChannel(@Field("title") title: String?,
                          @Field("description") description: String?,
                          @Field("type") type: String,
                          @Field("visibility") visibility: Int,
                          @Field("to") to: String?,
                          @Field("users") users: List<String>?,
                          @Field("readonly") readonly: Boolean) : Call<DataModel<Channel>>

        @FormUrlEncoded
        @PUT("/v1/channels/{ChannelId}")
        fun updateChannel(@Path("ChannelId") channelId: String?,
                          @Field("title") title: String?,
                          @Field("description") description: String?,
                          @Field("type") type: String?,
                          @Field("visibility") visibility: Int?,
                          @Field("readonly") readonly: Boolean?) : Call<DataModel<Channel>>

        @GET("/v1/channels/{ChannelId}/tops")
        fun listTopMessages(@Path("ChannelId") channelId: String?): Call<ListDataModel<Message>>

        @DELETE("/v1/channels/{ChannelId}/tops/{MessageId}")
        fun removeTopMessage(@Path("ChannelId") channelId: String?, @Path("MessageId") messageId: String?): Call<DataModel<Void>>

        @DELETE("/v1/channels/{ChannelId}/members/{UserId}")
        fun removeMember(@Path("ChannelId") channelId: String?, @Path("UserId") userId: String?): Call<DataModel<Channel>>

    }

}
