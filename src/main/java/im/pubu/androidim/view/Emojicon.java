/*
 * A parcelable emoji value whose equality and hash code depend only on its text. A Parcel holds
 * the resource id, the char widened to an int and the text, in that order, and the Parcel
 * constructor reads them back in the same order.
 */
package im.pubu.androidim.view;

import android.os.Parcel;
import android.os.Parcelable;

public class Emojicon implements Parcelable {
    public static final Parcelable.Creator<Emojicon> CREATOR = new EmojiconCreator();

    private String emojiText;
    private char emojiChar;
    private int resourceId;

    public Emojicon(Parcel source) {
        resourceId = source.readInt();
        // The char was written with writeInt, so it is narrowed back here.
        emojiChar = (char) source.readInt();
        emojiText = source.readString();
    }

    private Emojicon() {}

    /**
     * An emoji given by its text, such as a ":smile:" shortcode.
     */
    public static Emojicon fromChars(String chars) {
        // Only the text is set; the char and resource id stay zero.
        Emojicon emojicon = new Emojicon();
        emojicon.emojiText = chars;
        return emojicon;
    }

    public String getText() {
        return emojiText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resourceId);
        dest.writeInt(emojiChar);
        dest.writeString(emojiText);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emojicon && emojiText.equals(((Emojicon) o).emojiText);
    }

    @Override
    public int hashCode() {
        return emojiText.hashCode();
    }
}
