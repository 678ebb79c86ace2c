/*
 * Models a favourite entry whose payload is one of three kinds, chosen by its type string.
 * FavInfoDeserializer reads the common fields first, then turns the data element into a FileInfo,
 * Message or Channel and leaves the other two null.
 */
package im.pubu.androidim.common.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class FavInfo {

    /**
     * type : 收藏类型，file, message, channel
     * oid : 收藏的对象
     */


    public String id;
    public String type;
    public String oid;
    public long updated;
    public long created;
    public FileInfo fileInfo;
    public Message message;
    public Channel channel;

    public static class FavInfoDeserializer implements JsonDeserializer<FavInfo> {

        @Override
        public FavInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            JsonObject jsonObject = json.getAsJsonObject();

            // JsonObject.get returns null for an absent key. A missing id, type, oid, updated or
            // created therefore makes these calls throw, and the whole parse fails.
            String id = jsonObject.get("id").getAsString();
            String type = jsonObject.get("type").getAsString();
            String oid = jsonObject.get("oid").getAsString();
            long updated = jsonObject.get("updated").getAsLong();
            long created = jsonObject.get("created").getAsLong();

            FileInfo fileInfo = null;
            Message message = null;
            Channel channel = null;


            JsonElement jsonElementData = jsonObject.get("data");

            // Only one branch runs. For any other type string all three payload fields stay null.
            // context.deserialize uses whatever adapter the Gson instance holds for the target
            // class.
            if ("file".equals(type)) {
                fileInfo = context.deserialize(jsonElementData, FileInfo.class);
            } else if ("message".equals(type)) {
                message = context.deserialize(jsonElementData, Message.class);
            } else if ("channel".equals(type)) {
                channel = context.deserialize(jsonElementData, Channel.class);
            }

            FavInfo favInfo = new FavInfo();

            favInfo.id = id;
            favInfo.type = type;
            favInfo.oid = oid;
            favInfo.updated = updated;
            favInfo.created = created;
            favInfo.fileInfo = fileInfo;
            favInfo.message = message;
            favInfo.channel = channel;

            return favInfo;
        }

    }

}
