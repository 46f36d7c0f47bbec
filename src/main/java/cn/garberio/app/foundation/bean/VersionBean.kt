/*
 * Holds one app release record, mainly version code, minimum supported version, download link and
 * change log. Every field is nullable, and it is Serializable so it can travel in a Bundle.
 */
package cn.garberio.app.foundation.bean

import java.io.Serializable

data class VersionBean(
    val appType: Int? = null,
    val changeLog: String? = null,
    val createAt: Long? = null,
    val deleted: Boolean? = null,
    val link: String? =null,
    val id: Long? = null,
    val updateAt: Long? = null,
    val versionCode: Int? = null,
    val minVersion: Int? = null,
    val versionName: String? = null
) : Serializable
