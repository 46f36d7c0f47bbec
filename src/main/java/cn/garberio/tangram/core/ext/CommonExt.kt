package cn.garberio.tangram.core.ext

import android.content.Context
import android.content.pm.PackageManager
import com.blankj.utilcode.util.SizeUtils
import com.hjq.toast.Toaster

/**
 * dp 转 px, e.g. 10.px is 30 at density 3.0
 */
@get:JvmName("px")
val Int.px: Int get() = SizeUtils.dp2px(this.toFloat())

/**
 * dp 转 px
 */
fun Int.getPx(): Int = px

/**
 * 日志标签: the simple class name of the receiver
 */
@get:JvmName("tagOf")
val Any.TAG: String get() = this::class.java.simpleName

/**
 * 日志标签
 */
fun Any.getTAG(): String = TAG

/**
 * 微信 AppID, read from the application's meta-data "WX_APPKEY"; "" when it is not set.
 */
fun Context.getWxKey(): String =
    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString("WX_APPKEY") ?: ""

/**
 * 显示 toast
 */
fun Any.toast(message: String) {
    Toaster.show(message)
}
