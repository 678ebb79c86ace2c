package im.pubu.androidim.common.data.model;

/**
 * The latest release of the app. mode 0 means the update may be ignored; any other value forces
 * it.
 */
public class UpdateInfo {

    private String version;
    private String notes;
    private long size;
    private int mode;
    private String url; // APK 下载地址

    public String getVersion() {
        return version;
    }

    public String getNotes() {
        return notes;
    }

    public long getSize() {
        return size;
    }

    public int getMode() {
        return mode;
    }

    public String getUrl() {
        return url;
    }
}
