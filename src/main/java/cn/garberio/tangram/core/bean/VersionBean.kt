/*
 * Carries one release's name, minimum version code, change log and download URL, each nullable,
 * and is Serializable.
 */
package cn.garberio.tangram.core.bean

import java.io.Serializable

data class VersionBean(
    val versionName: String? = null,
    val versionMinCode: Int? = null,
    val changeLog: String? = null,
    val downloadUrl: String? = null
) : Serializable
