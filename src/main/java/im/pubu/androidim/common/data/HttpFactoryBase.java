/*
 * Template for a single HTTP request made with HttpURLConnection on an AsyncTask. Subclasses give
 * the URL, method, headers, body and response parser. execute cancels any earlier run and starts a
 * RequestTask, whose background step calls doRequest. doRequest writes the body for methods other
 * than GET and DELETE, parses a 200 reply with parseResponse and stores any other reply in
 * lastError through parseError. onPostExecute then calls onSuccess for a non-null result and
 * onError(lastError) otherwise. The task and connection fields are shared between the caller's
 * thread, through cancel, and the worker thread.
 */
package im.pubu.androidim.common.data;

import android.os.AsyncTask;
import android.os.Build;
import android.util.JsonReader;

import im.pubu.androidim.common.app.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public abstract class HttpFactoryBase<T> {

    /**
     * May be null; the result is then dropped.
     */
    private DataCallback<T> callback;
    /**
     * Assigned only in parseError and never reset at the start of a request, so onError receives
     * whatever the latest parseError left there.
     */
    private ApiError lastError;
    private RequestTask task;
    /**
     * Held so cancel, called from another thread, can disconnect a request that is blocked on the
     * network.
     */
    private HttpURLConnection connection;

    public void setCallback(DataCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * Receives the params given to execute, unchanged.
     */
    protected abstract String buildUrl(Object... params);

    /**
     * Used for both the connect timeout and the read timeout, so a request can wait up to twice
     * this long.
     */
    protected int getTimeout() {
        // 默认一分钟
        return 60 * 1000;
    }

    protected String getMethod() {
        return "GET";
    }

    protected Map<String, Object> getBody() {
        return null;
    }

    protected Map<String, String> getHeaders() {
        return null;
    }

    /**
     * Reads a body such as {"error":401,"message":"text","extra":1} into code 401 and message
     * "text"; unknown keys are skipped. If beginObject fails, lastError keeps its earlier value,
     * and a later failure can leave it partly filled.
     */
    protected void parseError(InputStream is) throws IOException {
        InputStreamReader isr = new InputStreamReader(is, "UTF-8");
        JsonReader jsonReader = new JsonReader(isr);
        try {
            jsonReader.beginObject();
            lastError = new ApiError();
            while (jsonReader.hasNext()) {
                String jsonName = jsonReader.nextName();
                if (jsonName.equals("error")) {
                    lastError.setErrorCode(jsonReader.nextInt());
                } else if (jsonName.equals("message")) {
                    lastError.setMessage(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (Exception ex) {
            LogUtils.error("httpfactorybase AnalysisError", ex.toString());
        } finally {
            isr.close();
            jsonReader.close();
        }
    }

    protected abstract T parseResponse(InputStream is) throws IOException;

    /**
     * Returns the parsed result, or null on any non-200 status or exception. Opens the connection,
     * applies the timeouts and headers, writes the body if needed, reads the status, and closes
     * the streams and the connection before returning.
     */
    protected T doRequest(Object... params) {
        HttpURLConnection own = null;
        try {
            String uriPath = buildUrl(params);

            LogUtils.info("httpfactorybase", uriPath);

            URL url = new URL(uriPath);
            // The local copy lets the finally block disconnect this request's own connection, and
            // it clears the shared field only if a newer request has not already replaced it.
            own = (HttpURLConnection) url.openConnection();
            connection = own;
            // A team host http://<site>@host (ServerConfig) names its team in a header.
            if (url.getUserInfo() != null) {
                connection.setRequestProperty("X-Pubu-Team", url.getUserInfo());
            }
            connection.setReadTimeout(getTimeout());
            connection.setConnectTimeout(getTimeout());
            if (getHeaders() != null) {
                for (Map.Entry<String, String> entry : getHeaders().entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    connection.setRequestProperty(key, value);
                }
            }
            connection.setRequestMethod(getMethod());
            OutputStream os = null;
            // GET and DELETE send no body; every other method sends buildQuery(getBody()).
            if ("GET".equals(getMethod()) || "DELETE".equals(getMethod())) {
                connection.connect();
            } else {
                byte[] data = buildQuery(getBody()).getBytes();
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // Content-Length counts bytes, not characters; "a=1&b=2" gives 7.
                connection.setRequestProperty("Content-Length", String.valueOf(data.length));
                os = connection.getOutputStream();
                os.write(data);
            }

            // Only exactly 200 counts as success; 201 or 204, for example, go to parseError.
            int resultCode = connection.getResponseCode();
            InputStream is = null;
            try {
                if (resultCode == HttpURLConnection.HTTP_OK) {
                    is = connection.getInputStream();
                    return parseResponse(is);
                } else {
                    is = connection.getErrorStream();
                    // getErrorStream can return null; parseError then throws, the outer catch logs
                    // it, and the request ends with null.
                    parseError(is);
                }
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure, such as a bad URL, a timeout or a disconnect from cancel, is logged,
            // and the method returns null so the callback gets onError.
            LogUtils.error("httpfactorybase", ex.toString());
        } finally {
            if (own != null) {
                own.disconnect();
                if (connection == own) {
                    connection = null;
                }
            }
        }

        return null;
    }

    /**
     * Builds a form-style body by joining key=value pairs with '&' in the map's iteration order,
     * using each value's toString(); {a=1, b=2} gives "a=1&b=2", and a null map gives "".
     */
    protected String buildQuery(Map<String, Object> body) {
        StringBuffer builder = new StringBuffer();
        if (body != null) {
            for (Iterator<Map.Entry<String, Object>> iterator = body.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue().toString();
                builder.append(key).append('=').append(value);
                if (iterator.hasNext()) {
                    builder.append('&');
                }
            }
        }
        return builder.toString();
    }

    /**
     * Cancels any earlier run first, so a factory has at most one live request. On API 11 and
     * above, executeOnExecutor with THREAD_POOL_EXECUTOR lets requests from different factories
     * run side by side, not one after another.
     */
    public void execute(Object... params) {
        cancel();
        this.task = new RequestTask();
        if (Build.VERSION.SDK_INT < 11) {
            this.task.execute(params);
        } else {
            this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }

    /**
     * cancel(true) interrupts the task and disconnect aborts blocking I/O; a cancelled task never
     * reaches the callback.
     */
    public void cancel() {
        try {
            if (task != null) {
                task.cancel(true);
                task = null;
            }
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        } catch (Exception ex) {
            LogUtils.error("httpfactorybase", ex.toString());
        }
    }

    /**
     * Inner, non-static class, so it reads the outer callback and lastError when it finishes.
     */
    private class RequestTask extends AsyncTask<Object, Integer, T> {

        @Override
        protected T doInBackground(Object... params) {
            if (!isCancelled()) {
                return doRequest(params);
            }

            return null;
        }

        @Override
        protected void onPostExecute(T result) {
            // Guards against a cancel that happened after the background work finished.
            if (!isCancelled()) {
                // A null result is the only failure signal; a parser that legitimately returns
                // null is reported as an error.
                if (result == null) {
                    if (callback != null) {
                        callback.onError(lastError);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }
        }
    }
}
