/*
 * Represents a named group of member ids that can hold nested child groups keyed by string,
 * forming a tree. It implements Parcelable: writeToParcel writes name, namePinyin and memberIds,
 * then the children as a count followed by key and child-group pairs. Each child is parcelled
 * recursively. The private constructor reads everything back in that same order.
 */
package im.pubu.androidim.common.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class TeamGroup() : Parcelable {

    var name: String? = null
    var namePinyin: String? = null
    var memberIds: MutableList<String>? = null
    var children: MutableMap<String, TeamGroup>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(namePinyin)
        dest.writeStringList(memberIds)
        // The count comes first so the reader knows how many key/value pairs follow; a null
        // children map is written as 0.
        dest.writeInt(children?.size ?: 0)
        children?.run {
            for (entry in this) {
                dest.writeString(entry.key)
                dest.writeParcelable(entry.value, flags)
            }
        }
    }

    private constructor(`in`: Parcel) : this(){
        name = `in`.readString()
        namePinyin = `in`.readString()
        memberIds = `in`.createStringArrayList()

        // A map is always created, so a group parcelled with null children comes back with an
        // empty one.
        var size = `in`.readInt()
        children = HashMap(size)
        for (i in 0 until size) {
            val key = `in`.readString()
            // Each child is rebuilt through CREATOR using this class's loader, recursing down the
            // tree.
            val value = `in`.readParcelable<TeamGroup>(TeamGroup::class.java.classLoader)
            children!!.put(key!!, value!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamGroup> = object : Parcelable.Creator<TeamGroup> {
            override fun createFromParcel(source: Parcel): TeamGroup {
                return TeamGroup(source)
            }

            override fun newArray(size: Int): Array<TeamGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
