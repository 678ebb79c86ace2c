/*
 * Uploads a file as a multipart POST to the root of the upload domain and passes the server's
 * FileUploadInfo to the callback. Each upload sends three parts: the upload token, a generated
 * storage key, and the file body typed with the caller's MIME type.
 */
package im.pubu.androidim.common.data.api;

import im.pubu.androidim.common.app.ServerConfig;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.RetrofitFactory;
import im.pubu.androidim.common.data.model.FileUploadInfo;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class FileUploadService {

    private final UploadApi api;

    public FileUploadService() {
        api = RetrofitFactory.create(UploadApi.class, ServerConfig.uploadDomain);
    }

    public void uploadFile(String fileName, String mimeType, String uptoken, File file,
            RetrofitCallback<FileUploadInfo> callback) {
        if (api != null) {
            try {
                RequestBody uptokenBody = RequestBody.create(MediaType.parse("text/plain"), uptoken);
                // A random UUID makes each key unique, so report.pdf becomes
                // files/<uuid>/report.pdf and two uploads with the same name do not collide.
                RequestBody keyBody = RequestBody
                        .create(MediaType.parse("text/plain"),
                                String
                                        .format("files/%s/%s", UUID.randomUUID(), fileName));
                RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
                api.postFile(uptokenBody, keyBody, fileBody).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(null);
            }
        }
    }

    private interface UploadApi {

        @Multipart
        @POST("/")
        Call<FileUploadInfo> postFile(
                @Part("token") RequestBody uptoken,
                @Part("key") RequestBody key,
                @Part("file") RequestBody file);
    }
}
