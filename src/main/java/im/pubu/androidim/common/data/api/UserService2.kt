/*
 * Calls the team-scoped user endpoints. The team name is formatted into the base URL once at
 * construction, and each method builds a call on the shared UserApi proxy; most enqueue it, while
 * searchUsersSync executes it in place. Exceptions raised before the request is sent are reported
 * as onError(null) on the callback where one is given. updatePushSetting takes no callback
 * argument and reads the one stored by setCallback, so setCallback must run first for its outcome
 * to be reported.
 */
package im.pubu.androidim.common.data.api

import im.pubu.androidim.common.app.ApiUrls
import im.pubu.androidim.common.data.RetrofitCallback
import im.pubu.androidim.common.data.RetrofitFactory
import im.pubu.androidim.common.data.model.DataModel
import im.pubu.androidim.common.data.model.ListDataModel
import im.pubu.androidim.common.data.model.UserInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

class UserService2(team: String?) {
    private val api: UserApi? = RetrofitFactory.create(UserApi::class.java, String.format(ApiUrls.teamUrlFormat, team))
    // user types queried when the caller gives none
    private val roles = arrayListOf("admin", "member", "guest", "normal", "robot")
    /**
     * Read only by updatePushSetting and assigned only through setCallback.
     */
    private var callback: RetrofitCallback<Void>? = null

    /**
     * Blocks the calling thread until the response arrives. Returns null when the body is null,
     * for example on a non-2xx status. On any exception it returns the data of a freshly built
     * ListDataModel instead.
     */
    fun searchUsersSync(roles: List<String>?, status: List<Int>?, name: String?): List<UserInfo>? {
        return try {
            // Null roles fall back to all five default types, and null status becomes an empty
            // list, for which Retrofit adds no status parameter. Example: roles null, status null,
            // name "bo" gives type=admin&type=member&type=guest&type=normal&type=robot&name=bo.
            val call = api?.searchUsers(roles ?: this.roles, status ?: ArrayList(1), name)
            val response = call?.execute()
            val model = response?.body()
            model?.data
        } catch (e: Exception) {
            e.printStackTrace()
            ListDataModel<UserInfo>().data
        }
    }

    fun searchUsers(roles: List<String>?, status: List<Int>?, name: String?,
                    callback: RetrofitCallback<ListDataModel<UserInfo>>) {
        try {
            val call = api?.searchUsers(roles ?: this.roles, status ?: ArrayList(1), name)
            call?.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onError(null)
        }
    }

    fun updateUser(userId: String?, user: UserInfo?, callback: RetrofitCallback<DataModel<UserInfo>>?) {
        try {
            // Clears mobile on the caller's own object before sending, so the caller also sees it
            // as null afterwards.
            user?.mobile = null
            val call = api?.updateUser(userId, user)
            call?.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(null)
        }
    }

    fun getUser(userId: String?, callback: RetrofitCallback<DataModel<UserInfo>>?) {
        try {
            val call = api?.getUser(userId)
            call?.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(null)
        }
    }

    fun bindPushToken(deviceAllow: Boolean, type: String, userId: String?, channelId: String?, callback: RetrofitCallback<Void>?) {
        try {
            // Identifies the device by userId and channelId with osType 0. bindPushDevice uses the
            // same endpoint but sends only deviceToken, with osType 1.
            val call = api?.bindPushToken(deviceAllow, type, userId, channelId, null, 0)
            call?.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(null)
        }
    }

    fun bindPushDevice(deviceAllow: Boolean, type: String, deviceToken: String?, callback: RetrofitCallback<Void>?) {
        try {
            val call = api?.bindPushToken(deviceAllow, type,null, null, deviceToken, 1)
            call?.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(null)
        }
    }

    fun updatePushSetting(isNotify: Int) {
        try {
            val call = api?.updatePushSetting(isNotify)
            // When no callback has been stored, a no-op Callback is used and the result is
            // discarded.
            call?.enqueue(callback ?: object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {}
                override fun onFailure(call: Call<Void>, t: Throwable) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(null)
        }
    }

    fun unbindPush(callback: RetrofitCallback<Void>?) {
        try {
            val call = api?.unbindPushToken()
            call?.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(null)
        }
    }


    fun setCallback(callback: RetrofitCallback<Void>?) {
        this.callback = callback
    }

    private interface UserApi {

        @GET("/v1/users")
        fun searchUsers(@Query("type") roles: List<String>?, @Query("status") status: List<Int>?, @Query("name") name: String?): Call<ListDataModel<UserInfo>>

        @PUT("/v1/users/{userId}")
        fun updateUser(@Path("userId") userId: String?, @Body user: UserInfo?): Call<DataModel<UserInfo>>

        @GET("/v1/users/{userId}")
        fun getUser(@Path("userId") userId: String?): Call<DataModel<UserInfo>>

        /**
         * The default values are never used by this class, since both callers pass every argument
         * explicitly.
         */
        @GET("/v1/users/push_bind")
        fun bindPushToken(@Query("deviceAllow") deviceAllow: Boolean,
                          @Query("deviceType") deviceType: String = "android",
                          @Query("userId") userId: String?, @Query("channelId") channelId: String?,
                          @Query("deviceToken") deviceToken: String?,
                          @Query("osType") osType: Int = 0): Call<Void>

        @GET("/v1/users/push_unbind")
        fun unbindPushToken(): Call<Void>

        /**
         * The deviceType header is fixed on this request, while push travels as a form field.
         */
        @Headers("deviceType: android")
        @FormUrlEncoded
        @PUT("/v1/users/push")
        fun updatePushSetting(@Field("push") isNotify: Int): Call<Void>

    }

}
