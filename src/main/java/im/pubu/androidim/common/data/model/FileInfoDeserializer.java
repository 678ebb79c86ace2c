/*
 * Builds a FileInfo from a JSON object field by field through JsonUtils, with one nested branch
 * for image metadata. Any exception during the build is printed and the result becomes null.
 * Callers get either a FileInfo that passed every step or null, never a half-filled one.
 */
package im.pubu.androidim.common.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import im.pubu.androidim.common.app.JsonUtils;

import java.lang.reflect.Type;

public class FileInfoDeserializer implements JsonDeserializer<FileInfo> {

    @Override
    public FileInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        FileInfo fileInfo = null;

        try {
            JsonObject jsonObjectFile = json.getAsJsonObject();
            fileInfo = new FileInfo();
            fileInfo.setId(JsonUtils.getString(jsonObjectFile, "id"));
            fileInfo.setAid(JsonUtils.getInt(jsonObjectFile, "aid"));
            fileInfo.setName(JsonUtils.getString(jsonObjectFile, "name"));
            fileInfo.setSnippetType(JsonUtils.getString(jsonObjectFile, "snippetType"));
            fileInfo.setSize(JsonUtils.getLong(jsonObjectFile, "size"));
            fileInfo.setType(JsonUtils.getString(jsonObjectFile, "type"));
            fileInfo.setCategory(JsonUtils.getString(jsonObjectFile, "category"));
            fileInfo.setPath(JsonUtils.getString(jsonObjectFile, "path"));


            // meta is built only when both meta and meta.image are JSON objects, and any other
            // keys under meta are ignored. Otherwise setMeta is never called, and the meta stays
            // at whatever a new FileInfo starts with.
            JsonElement jsonmeta = jsonObjectFile.get("meta");
            if (jsonmeta != null && jsonmeta.isJsonObject()) {
                JsonElement jsonimage = jsonmeta.getAsJsonObject().get("image");
                if (jsonimage != null && jsonimage.isJsonObject()) {

                    FileInfo.MetaEntity meta = new FileInfo.MetaEntity();
                    // The image sub-object is handed to the context, so Gson's adapter for
                    // ImageEntity decides how it is read.
                    meta.setImage(context.deserialize(jsonimage, FileInfo.MetaEntity.ImageEntity.class));
                    fileInfo.setMeta(meta);

                }
            }

            fileInfo.setContent(JsonUtils.getString(jsonObjectFile, "content"));
            fileInfo.setUpdated(JsonUtils.getLong(jsonObjectFile, "updated"));
            fileInfo.setChannelId(JsonUtils.getString(jsonObjectFile, "channelId"));
            fileInfo.setCreatorId(JsonUtils.getString(jsonObjectFile, "creatorId"));
            fileInfo.setRobotId(JsonUtils.getString(jsonObjectFile, "robotId"));
            fileInfo.setCreated(JsonUtils.getLong(jsonObjectFile, "created"));

            fileInfo.setUFav(JsonUtils.getBoolean(jsonObjectFile, "uFav"));
        } catch (Exception e) {
            e.printStackTrace();
            // Discards the partly filled object. For example, a non-object json makes
            // getAsJsonObject throw, and the method returns null.
            fileInfo = null;
        }

        return fileInfo;
    }

}
