/*
 * Carries a sticker's id, type, hash, path, owner account, creation value and file metadata, and
 * implements Parcelable so it can pass between Android components. writeToParcel and the private
 * Parcel constructor must keep the same field order: id, type, hash, path, accountId, then
 * created. CREATOR is what Android uses to rebuild instances from a Parcel.
 */
package im.pubu.androidim.common.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class Sticker() : Parcelable {

    /** Sticker's id*/
    var id: String? = null

    var type: String? = null

    var hash: String? = null

    var path: String? = null

    var accountId: String? = null

    /**
     * Defaults to 0 until it is set from the database or a Parcel.
     */
    var created: Long = 0

    var meta: FileInfo.MetaEntity? = null



    /**
     *   ------------------------------------- Parcelable -------------------------------------
     **/

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(this.id)
        dest?.writeString(this.type)
        dest?.writeString(this.hash)
        dest?.writeString(this.path)
        dest?.writeString(this.accountId)
        dest?.writeLong(this.created)
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any other order would put
     * values into the wrong fields.
     */
    private constructor(source: Parcel) : this() {
        this.id = source.readString()
        this.type = source.readString()
        this.hash = source.readString()
        this.path = source.readString()
        this.accountId = source.readString()
        this.created = source.readLong()
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sticker> = object : Parcelable.Creator<Sticker> {
            override fun createFromParcel(source: Parcel): Sticker = Sticker(source)
            override fun newArray(size: Int): Array<Sticker?> = arrayOfNulls(size)
        }

    }
}
