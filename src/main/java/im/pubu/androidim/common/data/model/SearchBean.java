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

/**
 * One search hit. type is "message", "file" or "attachment", and only the matching field is
 * filled. highlight comes either as a list of fragments or as an object of lists per field.
 */
public class SearchBean {

    public String type;
    public List<String> highlight;
    public SearchMessage message;
    public SearchFile file;
    private SearchAttachment attachment;
    private HighlightEntity highlightEntity;

    public Message getMessage() {
        return message;
    }

    public FileInfo getFile() {
        return file;
    }

    public SearchAttachment getAttachment() {
        return attachment;
    }

    public HighlightEntity getHighlight() {
        return highlightEntity;
    }

    public static class SearchMessage extends Message {
    }

    public static class SearchFile extends FileInfo {
    }

    /**
     * A message attachment, with the time and the sender of its message.
     */
    public static class SearchAttachment extends Message.AttachmentsEntity {

        private long created;
        private String creatorId;
        private String robotId;

        public long getCreated() {
            return created;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public String getRobotId() {
            return robotId;
        }
    }

    /**
     * Highlighted fragments per matched field.
     */
    public static class HighlightEntity {

        private List<String> text;
        private List<String> title;
        private List<String> description;

        public List<String> getText() {
            return text;
        }

        public List<String> getTitle() {
            return title;
        }

        public List<String> getDescription() {
            return description;
        }
    }

    /**
     * Reads the hit by field name; a highlight array goes to highlight, a highlight object to
     * getHighlight().
     */
    public static class SearchBeanDeserialier implements JsonDeserializer<SearchBean> {

        @Override
        public SearchBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            SearchBean bean = new SearchBean();
            bean.type = JsonUtils.getString(jsonObject, "type");
            bean.message = context.deserialize(jsonObject.get("message"), SearchMessage.class);
            bean.file = context.deserialize(jsonObject.get("file"), SearchFile.class);
            bean.attachment = context.deserialize(jsonObject.get("attachment"), SearchAttachment.class);

            JsonElement jsonHighlight = jsonObject.get("highlight");
            if (jsonHighlight != null && jsonHighlight.isJsonArray()) {
                bean.highlight = context.deserialize(jsonHighlight, new TypeToken<List<String>>() {}.getType());
            } else {
                bean.highlightEntity = context.deserialize(jsonHighlight, HighlightEntity.class);
            }
            return bean;
        }
    }
}
