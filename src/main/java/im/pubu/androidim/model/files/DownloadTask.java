/*
 * Downloads a URL to a local file on a background thread, sending the app's user agent, device id
 * and login token as request headers. onPreExecute takes a partial wake lock and shows the
 * optional dialog. doInBackground then streams the body in 4096-byte chunks, publishing percent
 * progress, and returns "ok" or an error description. onPostExecute releases the lock, dismisses
 * the dialog and calls onSuccess or onFailure on the callback, if one was set. A cancelled task
 * ends in onCancelled instead, which releases and dismisses but calls neither callback method.
 */
package im.pubu.androidim.model.files;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import im.pubu.androidim.common.prefs.DeviceIdUtil;
import im.pubu.androidim.common.prefs.LogUtil;
import im.pubu.androidim.common.data.PubuHttpFactoryBase;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载异步任务
 *
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {
	private Context context;
	private String url;
	private String filePath;
	private PowerManager.WakeLock wakeLock;
	private DownloadCallback callback;
	/**
	 * Optional; every use is null-checked, so the task also runs without a dialog.
	 */
	private ProgressDialog progressDialog;

	public interface DownloadCallback {
		void onSuccess();

		void onFailure();
	}

	public DownloadTask(Context context, String url, String filePath, ProgressDialog progressDialog) {
		this.context = context;
		this.url = url;
		this.filePath = filePath;
		this.progressDialog = progressDialog;
	}

	@Override
	protected String doInBackground(String... str) {
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try {
			LogUtil.debug("downloadtask", url + " " + filePath);
			URL target = new URL(url);
			connection = (HttpURLConnection) target.openConnection();
			connection.setRequestProperty("User-Agent", PubuHttpFactoryBase.getUserAgent());
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("X-PUBU-DEVICE-ID", DeviceIdUtil.deviceId);
			connection.setRequestProperty("X-Pubu-Token", LoginPreferencesFactory.getInstance(context).getToken());
			connection.connect();


			// Any status other than 200 becomes a text result, which onPostExecute logs and
			// reports as failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "Server returned HTTP " + connection.getResponseCode() + " "
						+ connection.getResponseMessage();
			}
			// This is -1 when the server sends no length, and then no progress is published.
			int contentLength = connection.getContentLength();
			input = connection.getInputStream();
			output = new FileOutputStream(filePath);
			byte data[] = new byte[4096];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				// 取消操作时
				if (isCancelled()) {
					input.close();
					return null;
				}
				total += count;
				if (contentLength > 0) {
					// total is a long, so total * 100 cannot overflow int; for example, 2048 of
					// 8192 bytes gives 204800 / 8192 = 25.
					publishProgress((int) (total * 100 / contentLength));
				}
				output.write(data, 0, count);
			}
			return "ok";
		} catch (Exception e) {
			return e.toString();
		} finally {
			// An IOException while closing is swallowed, and the connection is disconnected
			// whether or not the streams closed cleanly.
			try {
				if (output != null){
					output.close();
				}
				if (input != null){
					input.close();
				}
			} catch (IOException ignored) {
			}
			if (connection != null){
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		// The lock keeps the CPU running through the transfer and is released in
		// onPostExecute or onCancelled.
		wakeLock.acquire();
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		if (progressDialog != null) {
			// The first update switches the dialog from indeterminate to a 0–100 bar that matches
			// the percent values.
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgress(progress[0]);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// wakeLock is set because onPreExecute always runs before onPostExecute.
		wakeLock.release();
		if (progressDialog != null){
			progressDialog.dismiss();
		}
		// Comparing as "ok".equals(result) also handles a null result without throwing.
		if ("ok".equals(result)) {
			if (callback != null) {
				callback.onSuccess();
			}
		} else {
			LogUtil.debug("downloadtask", result);
			if (callback != null) {
				callback.onFailure();
			}
		}
	}

	@Override
	protected void onCancelled() {
		// Guarded because cancellation can arrive when the lock was never created or is no longer
		// held.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (progressDialog != null){
			progressDialog.dismiss();
		}
	}

	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}
}
