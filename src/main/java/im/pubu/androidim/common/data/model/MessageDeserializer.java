/*
 * Builds a Message from a JSON object one key at a time. Scalars are read through JsonUtils, and
 * nested objects and lists go through the Gson context. The file key goes to FileInfoDeserializer
 * directly, inside its own try, so a bad file leaves the message without a file instead of failing
 * it. Any other exception prints a trace and makes the whole result null. status and uFav are
 * never read, so they keep their defaults.
 */
package im.pubu.androidim.common.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.app.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class MessageDeserializer implements JsonDeserializer<Message> {

    @Override
    public Message deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        Message message = null;
        try {
            JsonObject jsonObjectMeesage = json.getAsJsonObject();
            message = new Message();
            message.setId(JsonUtils.getString(jsonObjectMeesage, "id"));
            message.setType(JsonUtils.getString(jsonObjectMeesage, "type"));

            String text = JsonUtils.getString(jsonObjectMeesage, "text");

            message.setText(text);

            JsonElement jsonattachments = jsonObjectMeesage.get("attachments");
            // attachments and meta are set only when their key exists. The other nested keys below
            // are passed to the context even when absent.
            if (jsonattachments != null) {
                // The TypeToken subclass keeps the element type, because List.class alone would
                // lose AttachmentsEntity to erasure.
                message.setAttachments(context.<List<Message.AttachmentsEntity>>deserialize(jsonattachments, new TypeToken<List<Message.AttachmentsEntity>>() {}.getType()));
            }

            JsonElement jsonElementMeta = jsonObjectMeesage.get("meta");
            if (jsonElementMeta != null) {
                message.setMeta(context.deserialize(jsonElementMeta, Message.MetaEntity.class));
            }

            try {
                JsonElement jsonFile = jsonObjectMeesage.get("file");
                // An absent file key makes get return null, so this call throws
                // NullPointerException, which the inner catch swallows. A non-object value such as
                // a string is skipped.
                if (jsonFile.isJsonObject())
                    message.setFile(new FileInfoDeserializer().deserialize(jsonFile, FileInfo.class, context));
            } catch (Exception e) {
                e.printStackTrace();
            }

            JsonElement jsonComment = jsonObjectMeesage.get("comment");
            message.setComment(context.deserialize(jsonComment, Message.CommentEntity.class));

            JsonElement jsonElementMentions = jsonObjectMeesage.get("mentions");
            message.setMentions(context.<List<String>>deserialize(jsonElementMentions, new TypeToken<List<String>>() {}.getType()));

            String broadcast = JsonUtils.getString(jsonObjectMeesage, "broadcast");
            message.setBroadcast(broadcast);


            JsonElement jsonEledisplayUser = jsonObjectMeesage.get("displayUser");
            message.setDisplayUser(context.deserialize(jsonEledisplayUser, Message.DisplayUserEntity.class));

            JsonElement jsonElementRobot = jsonObjectMeesage.get("robot");
            message.setRobot(context.deserialize(jsonElementRobot, Message.RobotEntity.class));

            String robotId = JsonUtils.getString(jsonObjectMeesage, "robotId");
            message.setRobotId(robotId);

            String creatorId = JsonUtils.getString(jsonObjectMeesage, "creatorId");
            message.setCreatorId(creatorId);

            String channelId = JsonUtils.getString(jsonObjectMeesage, "channelId");
            message.setChannelId(channelId);

            long updated = JsonUtils.getLong(jsonObjectMeesage, "updated");
            message.setUpdated(updated);

            long created = JsonUtils.getLong(jsonObjectMeesage, "created");
            message.setCreated(created);

            JsonElement jsonElementVoice = jsonObjectMeesage.get("voice");
            message.setVoice(context.deserialize(jsonElementVoice, Message.VoiceEntity.class));

        } catch (Exception e) {
            e.printStackTrace();
            // Drops the partly built message, so callers see null rather than a message with only
            // the early keys set.
            message = null;
        }

        return message;
    }

}
