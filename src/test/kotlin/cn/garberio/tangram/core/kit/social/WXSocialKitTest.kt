/*
 * Drives WXSocial sharing and sign-in under Robolectric. Each request that WeChatStandIn captures
 * is rebuilt into its SDK Req type so its scene, content, scope and state can be checked. The
 * matching BaseResp is then delivered through WXEntryActivity. Every SocialResult, whether from
 * the callback property or from getUserInfo's lambda, lands in results in arrival order. Without
 * install() the client counts as not installed, which gives a toast or an error result instead of
 * a request.
 */
package cn.garberio.tangram.core.kit.social

import android.graphics.Bitmap
import cn.garberio.tangram.core.hostActivity
import cn.garberio.tangram.core.kit.WeChatStandIn
import cn.garberio.tangram.core.kit.social.base.SOCIAL_STATUS
import cn.garberio.tangram.core.kit.social.base.SOCIAL_TYPE
import cn.garberio.tangram.core.kit.social.base.SocialResult
import cn.garberio.tangram.core.kit.social.wx.WXEntryActivity
import cn.garberio.tangram.core.kit.social.wx.WXSocial
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** T12: WXSocial share and sign-in with WXEntryActivity, against the WeChat stand-in. */
// the WeChat SDK ships without stack maps: instrumenting it lets the JVM verify it
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
@RunWith(RobolectricTestRunner::class)
class WXSocialKitTest {
    private val activity = hostActivity()
    private val results = mutableListOf<SocialResult>()

    /**
     * Each call builds a fresh WXSocial whose callback property appends to results.
     */
    private fun social(type: SOCIAL_TYPE) = WXSocial(activity, type).also { it.callback = { r -> results += r } }

    /**
     * Delivers resp through WXEntryActivity and requires the activity to be finishing afterwards.
     */
    private fun reply(resp: BaseResp) = assertTrue(WeChatStandIn.reply(resp, WXEntryActivity::class.java).isFinishing)

    @Test
    fun shareTextThenSignIn() {
        WeChatStandIn.install()
        social(SOCIAL_TYPE.WEIXIN_TIMELINE).sendText("投屏真方便")
        val req = SendMessageToWX.Req(WeChatStandIn.request()!!)
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene)
        assertEquals("投屏真方便", (req.message.mediaObject as WXTextObject).text)
        // The reply carries the request's transaction so the response pairs with the share that
        // was sent.
        reply(SendMessageToWX.Resp().apply { errCode = 0; transaction = req.transaction })

        // Sign-in asks for the "snsapi_userinfo" scope with the fixed state string. A successful
        // reply is expected to carry its code in the result's data map under "code".
        social(SOCIAL_TYPE.WEIXIN).getUserInfo { results += it }
        val auth = SendAuth.Req(WeChatStandIn.request()!!)
        assertEquals("snsapi_userinfo" to "Tangram lib", auth.scope to auth.state)
        reply(SendAuth.Resp().apply { errCode = 0; code = "c0de"; transaction = auth.transaction })
        assertEquals(listOf(SocialResult(SOCIAL_STATUS.OK, "分享成功"), SocialResult(SOCIAL_STATUS.OK, "授权成功", mapOf("code" to "c0de"))), results)
    }

    @Test
    fun imageGoesToItsScene() {
        WeChatStandIn.install()
        val image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        // SOCIAL_TYPE.WEIXIN targets the session scene, while WEIXIN_TIMELINE above targets the
        // timeline.
        social(SOCIAL_TYPE.WEIXIN).sendImage(image)
        val img = SendMessageToWX.Req(WeChatStandIn.request()!!)
        assertEquals(SendMessageToWX.Req.WXSceneSession, img.scene)
        // The transaction of an image share starts with "img".
        assertTrue(img.message.mediaObject is WXImageObject && img.transaction.startsWith("img"))
    }

    @Test
    fun cancelDeniedErrorAndUnknownResponses() {
        WeChatStandIn.install()
        // Traced through the expected list: -2 gives CANCEL, -4 gives DENIED, and -1 gives ERROR
        // carrying errStr. A PayResp, which is neither response type, gives ERROR with the
        // unknown-error message.
        for (resp in listOf(SendAuth.Resp().apply { errCode = -2 }, SendAuth.Resp().apply { errCode = -4 },
                SendMessageToWX.Resp().apply { errCode = -1; errStr = "发送失败" }, PayResp().apply { errCode = 0 })) {
            social(SOCIAL_TYPE.WEIXIN).getUserInfo { results += it }
            WeChatStandIn.request()
            reply(resp)
        }
        assertEquals(listOf(SocialResult(SOCIAL_STATUS.CANCEL, "您已取消"), SocialResult(SOCIAL_STATUS.DENIED, "您已拒绝授权"),
            SocialResult(SOCIAL_STATUS.ERROR, "发送失败"), SocialResult(SOCIAL_STATUS.ERROR, "未知错误")), results)
    }

    @Test
    fun notInstalledToastsAndSignInFails() {
        // No install() here, so sendText only toasts: nothing is captured and no result is
        // reported.
        social(SOCIAL_TYPE.WEIXIN).sendText("t")
        assertEquals("请先安装或升级微信客户端", ShadowToast.getTextOfLatestToast())
        assertNull(WeChatStandIn.request())
        assertTrue(results.isEmpty())
        // Sign-in reports the not-installed message as an ERROR result instead of a toast.
        social(SOCIAL_TYPE.WEIXIN).getUserInfo { results += it }
        assertEquals(listOf(SocialResult(SOCIAL_STATUS.ERROR, "请先安装或升级微信客户端")), results)
    }
}
