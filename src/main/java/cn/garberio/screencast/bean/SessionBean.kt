/*
 * Holds session data with nullable fields defaulting to null, encodable through
 * kotlinx.serialization and passable between Android components as a Parcelable.
 */
package cn.garberio.screencast.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SessionBean(
    val id: Long? = null,
    val token: String? = null,
    val platform: Int? = null,
    val device: String? = null,
    val userId: Long? = null,
    val expireAt: Long? = null,
    val createAt: Long? = null
) :Parcelable
