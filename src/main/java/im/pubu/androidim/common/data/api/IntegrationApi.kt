/*
 * Looks up one integration by id for a team. A single Retrofit service, built from the formatted
 * team URL, enqueues the request with the caller's callback, which must be non-null here.
 */
package im.pubu.androidim.common.data.api

import im.pubu.androidim.common.app.ApiUrls
import im.pubu.androidim.common.data.RetrofitCallback
import im.pubu.androidim.common.data.RetrofitFactory
import im.pubu.androidim.common.data.model.DataModel
import im.pubu.androidim.common.data.model.Integration
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

class IntegrationApi(teamId: String?) {

    private var service: IntegrationService? =
            RetrofitFactory.create(IntegrationService::class.java, String.format(ApiUrls.teamUrlFormat, teamId))

    fun getIntegration(id: String?, callback: RetrofitCallback<DataModel<Integration>>) {
        try {
            val call = service?.getIntegration(id)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            // A failure while building the call is printed and reported as onError(null); when
            // there is no service, nothing is called at all.
            ex.printStackTrace()
            callback.onError(null)
        }
    }

    private interface IntegrationService {
        @GET("/v1/integrations/{id}")
        fun getIntegration(@Path("id") id: String?): Call<DataModel<Integration>>
    }
}
