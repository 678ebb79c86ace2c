/*
 * Downloads one file over HTTP to a local path in the background, while a partial wake lock keeps
 * the CPU awake and an optional progress dialog shows the percentage done. onPreExecute takes the
 * lock and shows the dialog on the UI thread. doInBackground streams the body in 4096-byte chunks
 * and returns "ok" or an error text. onPostExecute or onCancelled then releases the lock and
 * closes the dialog. The result string decides which DownloadCallback method runs, and a cancelled
 * task reports to neither.
 */
package im.pubu.androidim.model.files;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;

import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.HttpPubuFactoryBase;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends AsyncTask<String, Integer, String> {
    /**
     * Taken in onPreExecute and released in either onPostExecute or onCancelled, since AsyncTask
     * runs only one of the two for a task.
     */
    private PowerManager.WakeLock wakeLock;
    private String url, path;
    private ProgressDialogFragment progressDialog;
    private DownloadCallback callback;
    private FragmentActivity activity;
    /**
     * Called on the UI thread with no error detail; the failure text is only logged.
     */
    public interface DownloadCallback{
        void onSuccess();
        void onFailure();
    }
    public FileDownloadTask(FragmentActivity activity, String url, String path, ProgressDialogFragment progressDialog){
        this.activity = activity;
        this.url = url;
        this.path = path;
        this.progressDialog = progressDialog;
    }
    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            LogUtils.debug("downloadtask", url + " " + path);
            // This local variable shadows the url field; it is the field's string that is parsed
            // here.
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            // Each request carries the app's user agent, the device id and the stored login token
            // as headers.
            connection.setRequestProperty("User-Agent", HttpPubuFactoryBase.getUserAgent());
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("X-PUBU-DEVICE-ID", DeviceUtils.deviceId);
            // The token is read from the login preferences through the activity, on this
            // background thread.
            String token = LoginPreferencesFactory.getInstance(activity).getToken();
            connection.setRequestProperty("X-Pubu-Token", token);
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error pages
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status code other than 200 becomes a failure text, and nothing is written to
                // path.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            // Opened only after the 200 check, so a failed request creates no file; a file that
            // already exists at path is overwritten.
            output = new FileOutputStream(this.path);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            // read returns -1 at the end of the stream, and each chunk holds at most 4096 bytes.
            while ((count = input.read(data)) != -1) {
                // allow canceling
                if (isCancelled()) {
                    // Checked once per chunk, so a cancel takes effect at the next chunk; the
                    // finally block still closes both streams and the connection.
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
            return "ok";
        } catch (Exception e) {
            // Any exception, such as a malformed URL, a network error or a file that cannot be
            // created, is turned into its text and treated as a failure.
            return e.toString();
        } finally {
            // Close failures are ignored so that the disconnect below still runs.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
    }

    @Override
    protected void onPreExecute() {
        // keep the CPU running during the download
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK keeps only the CPU running, so the screen may still turn off; the
        // class name is used as the lock's tag.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        wakeLock.acquire();
        if(progressDialog != null) {
            progressDialog.showProgress(activity);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // if we get here, length is known, now set indeterminate to false
        if(progressDialog != null){
            // Each update switches the dialog to a determinate bar from 0 to 100, because updates
            // arrive only when the content length is known.
            progressDialog.getProgressDialog().setIndeterminate(false);
            progressDialog.getProgressDialog().setMax(100);
            progressDialog.getProgressDialog().setProgress(progress[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        wakeLock.release();
        // The dialog is left alone while the activity is finishing.
        if(progressDialog != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
        // Only the exact string "ok" counts as success. Any other result, including an HTTP status
        // line or exception text, is logged and reported as a failure.
        if("ok".equals(result)) {
            if(callback != null){
                callback.onSuccess();
            }
        }else{
            LogUtils.debug("downloadtask", result);
            if(callback != null){
                callback.onFailure();
            }
        }
    }
    /**
     * A cancelled task gets no onPostExecute, so the wake lock and the dialog are released here.
     */
    @Override
    protected void onCancelled(String result) {
        wakeLock.release();
        if(progressDialog != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Optional; without a callback the task still downloads and closes the dialog but reports
     * nothing.
     */
    public void setCallback(DownloadCallback callback){
        this.callback = callback;
    }
}
