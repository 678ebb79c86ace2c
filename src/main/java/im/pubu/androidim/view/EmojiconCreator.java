/*
 * Parcelable creator for Emojicon: each interface method delegates to a typed helper that builds
 * an Emojicon from a Parcel or allocates an Emojicon array of the given size.
 */
package im.pubu.androidim.view;

import android.os.Parcel;
import android.os.Parcelable;

final class EmojiconCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    public Emojicon fromParcel(Parcel source){
        return new Emojicon(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Emojicon[] createArray(int size) {
        return new Emojicon[size];
    }
}
