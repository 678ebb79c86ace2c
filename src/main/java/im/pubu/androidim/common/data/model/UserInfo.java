/*
 * Holds one team user's profile, login tokens and personal settings, and carries them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must list the
 * fields in the same order, because a Parcel is read back by position and carries no field names.
 * Equality and hashing rest on id alone. clone gives a shallow copy whose noDisturb and setting
 * objects are the same instances as the source's. The nested Disturb and Setting types travel
 * inside the parcel through Java serialization, which is why they implement Serializable rather
 * than Parcelable.
 */
package im.pubu.androidim.common.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A team user. The fields are public and some are also read through getters. Two users are equal
 * when they share a non-null id, so a fresh copy finds the cached one in a list.
 */
public class UserInfo implements Parcelable, Cloneable {

    public String id;
    public String name;
    public String email;
    public String title;
    public String mobile;
    public String skype;
    public String avatarUrl;
    public String type; // admin, member, guest, normal, robot
    public String namePinyin;
    public String nameFirstLetter;
    public String nameAbbr;
    public int status; // 0 未激活, 1 正常
    public int online;
    public String nameColor;
    public String teamId;
    public String token;
    public String pubuToken;
    public String qiniuToken;
    public String mqttToken;
    public String facecdnToken;
    /**
     * Changing this object's fields in place also changes every clone made earlier; assigning a
     * new Disturb through setNoDisturb affects only this user.
     */
    public Disturb noDisturb;
    public Setting setting;

    public UserInfo() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public String getNameAbbr() {
        return nameAbbr;
    }

    public String getNameColor() {
        return nameColor;
    }

    public String getTeamId() {
        return teamId;
    }

    public Disturb getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(Disturb noDisturb) {
        this.noDisturb = noDisturb;
    }

    public Setting getSetting() {
        return setting;
    }

    /**
     * A shallow copy: noDisturb and setting are shared with this user until replaced.
     */
    @Override
    public UserInfo clone() {
        try {
            return (UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached in practice: the class implements Cloneable, so Object.clone does not
            // throw here, and the AssertionError only satisfies the checked exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public int hashCode() {
        // Users with equal ids get equal hashes, as equals requires, and every user with a null id
        // hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // A null id never matches, so two users whose ids are both null are equal only when they
        // are the same object.
        return obj instanceof UserInfo && id != null && id.equals(((UserInfo) obj).id);
    }

    /**
     * No-disturb hours, start and end as "HHmm" strings.
     */
    public static class Disturb implements Serializable, Cloneable {

        private boolean enabled;
        private String start;
        private String end;

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        @Override
        public Disturb clone() {
            try {
                // Disturb holds a boolean and two immutable Strings, so this shallow copy shares
                // nothing mutable with its source.
                return (Disturb) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The user's notify setting; it seeds a channel's notifyMo.
     */
    public static class Setting implements Serializable {

        public String notify;

        public String getNotify() {
            return notify;
        }

        public void setNotify(String notify) {
            this.notify = notify;
        }
    }

    /**
     *   ------------------------------------- Parcelable -------------------------------------
     **/

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Reads in UserInfo(Parcel) must follow this order exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(title);
        dest.writeString(mobile);
        dest.writeString(skype);
        dest.writeString(avatarUrl);
        dest.writeString(type);
        dest.writeString(namePinyin);
        dest.writeString(nameFirstLetter);
        dest.writeString(nameAbbr);
        dest.writeInt(status);
        dest.writeInt(online);
        dest.writeString(nameColor);
        dest.writeString(teamId);
        dest.writeString(token);
        dest.writeString(pubuToken);
        dest.writeString(qiniuToken);
        dest.writeString(mqttToken);
        dest.writeString(facecdnToken);
        // Both objects go through Java serialization, so the reader gets new instances rather than
        // shared references.
        dest.writeSerializable(noDisturb);
        dest.writeSerializable(setting);
    }

    protected UserInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        email = in.readString();
        title = in.readString();
        mobile = in.readString();
        skype = in.readString();
        avatarUrl = in.readString();
        type = in.readString();
        namePinyin = in.readString();
        nameFirstLetter = in.readString();
        nameAbbr = in.readString();
        // Two ints sit between the strings here, exactly as in writeToParcel; reading them as
        // strings would shift every later field.
        status = in.readInt();
        online = in.readInt();
        nameColor = in.readString();
        teamId = in.readString();
        token = in.readString();
        pubuToken = in.readString();
        qiniuToken = in.readString();
        mqttToken = in.readString();
        facecdnToken = in.readString();
        // The casts hold because writeToParcel puts a Disturb and then a Setting in these last two
        // slots.
        noDisturb = (Disturb) in.readSerializable();
        setting = (Setting) in.readSerializable();
    }

    /**
     * The Parcelable framework finds this static field by name to rebuild users, and it uses
     * newArray to make typed UserInfo arrays.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
