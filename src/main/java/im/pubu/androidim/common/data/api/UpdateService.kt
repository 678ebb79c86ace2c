/*
 * Asks the release endpoint whether an update exists. checkUpdate enqueues a GET with the platform
 * fixed to android plus the given version and channel. The parsed UpdateInfo, not wrapped in
 * DataModel, reaches the callback.
 */
package im.pubu.androidim.common.data.api

import im.pubu.androidim.common.app.ApiUrls
import im.pubu.androidim.common.data.RetrofitCallback
import im.pubu.androidim.common.data.RetrofitFactory
import im.pubu.androidim.common.data.model.UpdateInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

class UpdateService {

    private val api: ReleaseApi? = RetrofitFactory.create(ReleaseApi::class.java, ApiUrls.baseHost)

    fun checkUpdate(version: String?, channel: String?, callback: RetrofitCallback<UpdateInfo>?) {
        try {
            val call = api?.getRelease("android", version, channel)
            call?.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(null)
        }
    }

    private interface ReleaseApi {
        /**
         * This path has no leading slash, so Retrofit resolves it relative to the path of
         * baseHost.
         */
        @GET("v1/services/release")
        fun getRelease(@Query("platform") platform: String,
                       @Query("version") version: String?,
                       @Query("channel") channel: String?): Call<UpdateInfo>

    }
}
