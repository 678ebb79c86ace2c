/*
 * Provides a team's file listing and single-file lookup through a Retrofit FileService, built once
 * from the formatted team URL. Each method enqueues its call with the caller's callback.
 * Exceptions thrown while building the call are printed and passed on as onError(null).
 */
package im.pubu.androidim.common.data.api

import im.pubu.androidim.common.data.RetrofitCallback
import im.pubu.androidim.common.data.RetrofitFactory
import im.pubu.androidim.common.app.ApiUrls
import im.pubu.androidim.common.data.model.DataModel
import im.pubu.androidim.common.data.model.FileInfo
import im.pubu.androidim.common.data.model.ListDataModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class FileApi(teamId: String?) {

    /**
     * Declared var but never reassigned here; if the factory returns null, both methods do nothing
     * and the callback is never invoked.
     */
    private var service: FileService? = RetrofitFactory.create(FileService::class.java, String.format(ApiUrls.teamUrlFormat, teamId))

    fun listFiles(category: String?, from: String?, channel: String?, callback: RetrofitCallback<ListDataModel<FileInfo>>?) {
        try {
            // The reverse query is always sent as 1, so callers cannot change it; a null category,
            // from or channel is left out of the query.
            val call = service?.listFiles(category, from, 1, channel)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback?.onError(null)
        }
    }

    fun getFile(fileId: String?, callback: RetrofitCallback<DataModel<FileInfo>>?) {
        try {
            val call = service?.getFile(fileId)
            call?.enqueue(callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback?.onError(null)
        }
    }

    private interface FileService {
        @GET("/v1/files")
        fun listFiles(@Query("category") category: String?, @Query("from") from: String?, @Query("reverse") reverse: Int?, @Query("channel") channel: String?): Call<ListDataModel<FileInfo>>

        @GET("/v1/files/{fileId}")
        fun getFile(@Path("fileId") fileId: String?): Call<DataModel<FileInfo>>
    }

}
