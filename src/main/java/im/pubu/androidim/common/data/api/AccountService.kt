/*
 * Wraps the account endpoints of the API behind callback methods. Most methods build a Retrofit
 * call from the private AccountApi interface and enqueue it, so the result reaches the given
 * RetrofitCallback asynchronously. signin, signup and requestVcode work differently: they hand
 * their arguments to separate request objects, after adapting the callback with asDataCallback.
 * The AccountApi proxy is created once per instance and shared by every call-based method.
 */
package im.pubu.androidim.common.data.api

import im.pubu.androidim.common.app.ApiUrls
import im.pubu.androidim.common.data.RetrofitCallback
import im.pubu.androidim.common.data.RetrofitFactory
import im.pubu.androidim.common.data.model.AccountInfo
import im.pubu.androidim.common.data.model.DataModel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

class AccountService {
    /**
     * Built through createGuest rather than create. The type is nullable and every use goes
     * through ?., so a null proxy makes the method return without the callback ever being called.
     */
    private val api: AccountApi? = RetrofitFactory.createGuest(AccountApi::class.java, ApiUrls.baseHost)

    fun sendPasswordVcode(identity: String?, voice: Boolean?,
                          callback: RetrofitCallback<DataModel<Any>>?) {
        // Exceptions thrown while building or enqueuing the call are caught here and reported as
        // onError(null). Anything that goes wrong after enqueue reaches the callback through
        // Retrofit instead.
        try {
            val call = api?.sendPasswordVcode(identity, voice)
            call?.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(null)
        }
    }

    fun resetPassword(identity: String?, password: String?, code: String?,
                      callback: RetrofitCallback<DataModel<AccountInfo>>?) {
        try {
            // The same password is sent as both the password and rePassword form fields, so the
            // confirmation always matches.
            val call = api?.resetPassword(identity, password, password, code)
            call?.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(null)
        }
    }

    fun verifyCode(code: String?, identity: String?,
                   callback: RetrofitCallback<DataModel<String>>?) {
        try {
            val call = api?.verifyVcode(code, identity)
            call?.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(null)
        }
    }

    fun pingAccount(identity: String?, callback: RetrofitCallback<DataModel<Boolean>>?) {
        try {
            val call = api?.ping(identity)
            call?.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(null)
        }
    }


    /**
     * Unlike the call-based methods, these request-object methods have no try/catch, so exceptions
     * from the request object propagate to the caller. The callback is also non-nullable here.
     */
    fun signin(identity: String?, password: String?, callback: RetrofitCallback<DataModel<AccountInfo>>) {
        val request = LoginRequest()
        request.setCallback(callback.asDataCallback())
        request.execute(identity, password)
    }

    fun signup(identity: String?, password: String?, verifyToken: String?,
               callback: RetrofitCallback<DataModel<AccountInfo>>) {
        val request = VerifyLoginRequest()
        request.setCallback(callback.asDataCallback())
        request.execute(identity, password, verifyToken)
    }

    fun requestVcode(identity: String?, voice: Boolean, callback: RetrofitCallback<DataModel<Any>>) {
        val request = SendVcodeRequest()
        request.setCallback(callback.asDataCallback())
        request.execute(identity, voice)
    }

    fun getSelfAccount(callback: RetrofitCallback<DataModel<AccountInfo>>?) {
        try {
            val call = api?.getSelf()
            call?.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(null)
        }
    }

    /**
     * Every path begins with a slash, so Retrofit resolves it from the root of baseHost and
     * ignores any path segment the base URL carries.
     */
    private interface AccountApi {
        @FormUrlEncoded
        @POST("/v1/accounts/send-password-vcode")
        fun sendPasswordVcode(@Field("identity") identity: String?,
                              @Field("voice") voice: Boolean?): Call<DataModel<Any>>

        @FormUrlEncoded
        @POST("/v1/accounts/verify-vcode")
        fun verifyVcode(@Field("code") code: String?,
                        @Field("identity") identity: String?): Call<DataModel<String>>

        @FormUrlEncoded
        @POST("/v1/accounts/reset-password")
        fun resetPassword(@Field("identity") identity: String?,
                          @Field("password") password: String?,
                          @Field("rePassword") rePassword: String?,
                          @Field("code") code: String?): Call<DataModel<AccountInfo>>


        @GET("/v1/accounts/ping")
        fun ping(@Query("identity") identity: String?): Call<DataModel<Boolean>>


        @GET("/v1/accounts/self")
        fun getSelf(): Call<DataModel<AccountInfo>>

    }
}
