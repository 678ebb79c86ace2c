/*
 * Turns a response stream into a typed result by reading it as UTF-8 JSON and passing a Gson
 * JsonReader to parseJson, which subclasses override. Any exception thrown while parsing is
 * printed and produces null, and both readers are closed in either case.
 */
package im.pubu.androidim.common.data;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class JsonHttpFactoryBase<T> extends HttpFactoryBase<T> {
    @Override
    protected T parseResponse(InputStream response) throws IOException {
        InputStreamReader reader = new InputStreamReader(response, "UTF-8");
        JsonReader jsonReader = new JsonReader(reader);
        T obj;
        try {
            obj = parseJson(jsonReader);
        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
        } finally {
            reader.close();
            jsonReader.close();
        }
        return obj;
    }

    protected T parseJson(JsonReader reader) throws IOException {
        // Returns null by default, so parseResponse yields null unless a subclass overrides this.
        return null;
    }
}
