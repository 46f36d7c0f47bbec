/*
 * Holds one social account record with every field nullable, readable by kotlinx.serialization and
 * passable between Android components as a Parcelable. Android parceling writes each nullable
 * number as an int presence flag followed by the value only when present, while strings are
 * written as they are. Creator rebuilds the object by reading in exactly the order the writer
 * used, so both sides must change together.
 */
package cn.garberio.screencast.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SocialBean(
    val id: Long? = null,
    val userId: Long? = null,
    val createAt: Long? = null,
    val updateAt: Long? = null,
    val deleted: Boolean? = null,
    var type: Int? = null,
    val socialId: String? = null,
    val socialUnionId: String? = null,
    val nickname: String? = null, val avatar: String? = null
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SocialBean> = SocialBean.Creator()
    }

    class Creator : Parcelable.Creator<SocialBean> {
        override fun createFromParcel(parcel: Parcel): SocialBean {
            // Kotlin evaluates these arguments left to right, so the flag-then-value reads follow
            // constructor parameter order and match writeToParcel; a flag of 0 yields null without
            // reading a value.
            return SocialBean(
                if (parcel.readInt() == 0) null else parcel.readLong(), if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(), if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0), if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SocialBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number becomes a flag plus a value: id = 5 writes 1 then 5L, while a null id
     * writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(userId)
        }
        if (createAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createAt)
        }
        if (updateAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(updateAt)
        }
        // The Boolean is stored as a second int, 1 for true and 0 for false.
        if (deleted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (deleted) 1 else 0)
        }
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type!!)
        }
        parcel.writeString(socialId)
        parcel.writeString(socialUnionId)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
    }
}
