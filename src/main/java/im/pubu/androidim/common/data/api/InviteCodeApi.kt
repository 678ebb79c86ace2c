/*
 * Reads, regenerates and accepts invitation codes through two Retrofit services made by
 * RetrofitFactory.createGuest. One is bound to the team URL and serves the code itself; the other
 * is bound to ApiUrls.baseHost and handles accepting. Each method enqueues its call with the
 * caller's callback and turns exceptions into onError(null).
 */
package im.pubu.androidim.common.data.api

import android.text.TextUtils
import im.pubu.androidim.common.app.ApiUrls
import im.pubu.androidim.common.data.RetrofitCallback
import im.pubu.androidim.common.data.RetrofitFactory
import im.pubu.androidim.common.data.model.AcceptInfo
import im.pubu.androidim.common.data.model.DataModel
import im.pubu.androidim.common.data.model.InviteCodeInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

class InviteCodeApi(teamId: String?) {

    private var inviteCodeService: InviteCodeService? = null
    private val acceptService: AcceptInviteService?

    init {
        // Without a team id no team service is built, so getInviteCode and regenerateInviteCode
        // then do nothing and never call back.
        if (!TextUtils.isEmpty(teamId)) {
            inviteCodeService = RetrofitFactory.createGuest(InviteCodeService::class.java, String.format(ApiUrls.teamUrlFormat, teamId))
        }
        // Built whatever teamId is, so acceptInviteCode works even when the team service is
        // absent.
        acceptService = RetrofitFactory.createGuest(AcceptInviteService::class.java, ApiUrls.baseHost)
    }

    fun getInviteCode(callback: RetrofitCallback<DataModel<InviteCodeInfo>>) {
        try {
            val call = inviteCodeService?.inviteCode
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback.onError(null)
        }
    }

    fun regenerateInviteCode(callback: RetrofitCallback<DataModel<InviteCodeInfo>>?) {
        try {
            val call = inviteCodeService?.regenerateInviteCode()
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback?.onError(null)
        }
    }

    fun acceptInviteCode(invitationCode: String?, callback: RetrofitCallback<DataModel<AcceptInfo>>?) {
        try {
            val call = acceptService?.acceptInviteCode(invitationCode)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback?.onError(null)
        }
    }

    private interface InviteCodeService {
        /**
         * Declared as a property, so each read of inviteCode goes through the annotated getter and
         * yields a new Call.
         */
        @get:GET("/v1/invitation-code")
        val inviteCode: Call<DataModel<InviteCodeInfo>>

        @PUT("/v1/invitation-code/regenerate")
        fun regenerateInviteCode(): Call<DataModel<InviteCodeInfo>>
    }

    private interface AcceptInviteService {
        @FormUrlEncoded
        @POST("/v1/invitation-code/accept")
        fun acceptInviteCode(@Field("invitationCode") invitationCode: String?): Call<DataModel<AcceptInfo>>
    }
}
