/*
 * Holds text-styling settings; every field is nullable and defaults to null, so callers may set
 * any subset.
 */
package cn.garberio.screencast.bean

data class CastTemplateParamsBean (
    var textAlignment: String? = null,
    var textSize: Int? = null,
    var textStyle: String? = null,
    var textColor: String? = null,
    var chunked: Int? = null,
    var chunkedTextSize: Int? = null,
    var wrap: Boolean? = null,
    var fontFamily: String? = null
)
