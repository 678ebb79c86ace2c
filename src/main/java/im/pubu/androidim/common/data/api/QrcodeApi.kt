package im.pubu.androidim.common.data.api

import im.pubu.androidim.common.app.ApiUrls
import im.pubu.androidim.common.data.RetrofitCallback
import im.pubu.androidim.common.data.RetrofitFactory
import im.pubu.androidim.common.data.model.DataModel
import im.pubu.androidim.common.data.model.QrcodeInfo
import im.pubu.androidim.common.data.model.QrcodeRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks the account server for a team's invite QR code image, sent with the account token.
 */
class QrcodeApi {
    private val api: QrcodeService? = RetrofitFactory.createGuest(QrcodeService::class.java, ApiUrls.baseHost)

    fun fetchQrcode(request: QrcodeRequest, callback: RetrofitCallback<DataModel<QrcodeInfo>>) {
        try {
            val call = api?.fetchQrcode(request)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback.onError(null)
        }
    }

    private interface QrcodeService {
        @POST("/v1/qrcodes")
        fun fetchQrcode(@Body request: QrcodeRequest): Call<DataModel<QrcodeInfo>>
    }
}
