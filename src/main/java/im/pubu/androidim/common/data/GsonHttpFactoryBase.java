/*
 * Wraps the response stream in a UTF-8 Gson JsonReader and hands it to parseJson. Any exception
 * during parsing is printed and becomes a null result, which HttpFactoryBase reports through
 * onError.
 */
package im.pubu.androidim.common.data;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class GsonHttpFactoryBase<T> extends HttpFactoryBase<T> {

    @Override
    protected T parseResponse(InputStream is) throws IOException {
        InputStreamReader isr = new InputStreamReader(is, "UTF-8");
        JsonReader jsonReader = new JsonReader(isr);

        try {
            return parseJson(jsonReader);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            isr.close();
            jsonReader.close();
        }

        return null;
    }

    /**
     * The default returns null, so a subclass that does not override it always ends in onError.
     */
    protected T parseJson(JsonReader reader) throws IOException {
        return null;
    }
}
