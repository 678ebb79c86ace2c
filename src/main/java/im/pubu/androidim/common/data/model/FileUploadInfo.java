package im.pubu.androidim.common.data.model;

/**
 * The upload host's answer. key is the stored object's key, used as the file path.
 */
public class FileUploadInfo {

    public String key;

}
