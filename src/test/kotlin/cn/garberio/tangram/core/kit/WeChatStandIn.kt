package cn.garberio.tangram.core.kit

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Stand-in for the WeChat app (com.tencent.mm, its pay and sign-in services): installed in Robolectric's package
 * manager with the signature the SDK checks; takes the requests the SDK sends it and answers through the SDK's own
 * channel (MMessageActV2) to the app's entry activity.
 */
object WeChatStandIn {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Installs WeChat and gives this app a WeChat app id (its WX_APPKEY setting). */
    fun install() {
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        val meta = Bundle().apply {
            putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", com.tencent.mm.opensdk.constants.Build.SDK_INT)
            putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI")
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(signature))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm"; metaData = meta }
        })
        appId("wx0123456789abcdef")
    }

    private fun appId(id: String) {
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.metaData = (info.metaData ?: Bundle()).apply { putString("WX_APPKEY", id) }
    }

    /** The extras of the request the app sent to WeChat, null if none. */
    fun request(): Bundle? {
        val intent = shadowOf(app).nextStartedActivity ?: return null
        return if (intent.component?.packageName == "com.tencent.mm") intent.extras else request()
    }

    /** WeChat's answer, sent to the app's <package>.wxapi.<entry>; returns the entry activity. */
    fun <T : Activity> reply(resp: BaseResp, entry: Class<T>): T {
        val bundle = Bundle().also { resp.toBundle(it) }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = app.packageName + ".wxapi." + entry.simpleName
            this.bundle = bundle
            content = "weixin://sendresp"
        })
        val intent = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        val activity = Robolectric.buildActivity(entry, intent).create().get()
        ShadowLooper.idleMainLooper()
        return activity
    }
}
