/*
 * Sends text, images, web links and login requests to WeChat for one chosen target and hands the
 * result back. Each send first checks that WeChat is installed, registers this object on BusUtils,
 * then builds a request and passes it to the IWXAPI. The answer arrives later in WXEntryActivity,
 * which posts it under tag_wx_share_result. handleShareResult receives it, invokes callback and
 * unregisters. Only getUserInfo sets callback, so share results reach a caller only if it assigned
 * callback itself.
 */
package cn.garberio.tangram.core.kit.social.wx

import android.app.Activity
import android.graphics.Bitmap
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.ext.getWxKey
import cn.garberio.tangram.core.kit.social.base.ISocial
import cn.garberio.tangram.core.kit.social.base.SOCIAL_STATUS
import cn.garberio.tangram.core.kit.social.base.SOCIAL_TYPE
import cn.garberio.tangram.core.kit.social.base.SocialResult
import cn.garberio.tangram.core.kit.utils.ToastHelper
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXSocial(private val mContext: Activity, private val type:SOCIAL_TYPE) : ISocial {

    private var wxApi: IWXAPI = WXAPIFactory.createWXAPI(mContext,mContext.getWxKey(),true)
    /**
     * Set by getUserInfo and read in handleShareResult; shares leave it untouched, so a value set
     * earlier stays in effect.
     */
    var callback:((SocialResult) -> Unit)? = null
    private val scene: Int
    /**
     * 获取分享或收藏到 微信朋友圈 或 微信收藏。
     */
    init {
        wxApi.registerApp(mContext.getWxKey())
        // Timeline and favorite types pick their own scenes; every other SOCIAL_TYPE falls back to
        // the session scene.
        scene = when (type) {
            SOCIAL_TYPE.WEIXIN_TIMELINE -> SendMessageToWX.Req.WXSceneTimeline
            SOCIAL_TYPE.WEIXIN_FAVORITE -> SendMessageToWX.Req.WXSceneFavorite
            else -> SendMessageToWX.Req.WXSceneSession
        }
    }
    override fun getUserInfo(onCompleted: (SocialResult) -> Unit) {
        callback = onCompleted
        if (!wxApi.isWXAppInstalled) {
            ToastHelper.show(R.string.tip_install_weixin)
            // When WeChat is missing, the callback gets an error at once and no request is sent,
            // so no bus result will follow.
            callback?.invoke(SocialResult(SOCIAL_STATUS.ERROR, mContext.getString(R.string.tip_install_weixin)))
            return
        }
        // Registered before sending so the posted result can reach handleShareResult, which
        // unregisters after one delivery.
        BusUtils.register(this)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "Tangram lib"
        wxApi.sendReq(req)
    }


    /**
     * 分享文本
     * @param text 文本内容
     */
    override fun sendText(text: String) {
        if (!wxApi.isWXAppInstalled) {
            ToastHelper.show(R.string.tip_install_weixin)
            return
        }
        BusUtils.register(this)
        val textObject = WXTextObject()
        textObject.text = text

        val msg = WXMediaMessage()
        msg.mediaObject = textObject
        msg.description = text

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text")
        req.message = msg
        req.scene = scene
        wxApi.sendReq(req)
    }

    /**
     * 分享图片
     * @param image 图片
     */
    override fun sendImage(image: Bitmap) {
        if (!wxApi.isWXAppInstalled) {
            ToastHelper.show(R.string.tip_install_weixin)
            return
        }
        BusUtils.register(this)
        val imageObject = WXImageObject(image)
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        req.scene = scene
        wxApi.sendReq(req)
    }

    /**
     * 分享网址
     * @param webUrl 分享网址
     * @param title 标题
     * @param description 描述内容
     * @param thumbImage 缩略图
     */
    override fun sendWebUrl(webUrl: String, title: String, description: String, thumbImage: Bitmap) {
        if (!wxApi.isWXAppInstalled) {
            ToastHelper.show(R.string.tip_install_weixin)
            return
        }
        BusUtils.register(this)
        val webPage = WXWebpageObject()
        webPage.webpageUrl = webUrl
        val msg = WXMediaMessage(webPage)
        msg.title = title
        msg.description = description
        // The thumbnail is scaled to 150 by 150 pixels and encoded to bytes before the scaled
        // bitmap is recycled; recycling earlier would leave nothing to encode.
        val thumbBmp = Bitmap.createScaledBitmap(thumbImage, 150, 150, true)
        msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp)
        thumbBmp.recycle()
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = scene
        wxApi.sendReq(req)
    }


    /**
     * 接收WXEntryActivity 返回的回调结果
     * @param param SocialResult
     */
    @BusUtils.Bus(tag = "tag_wx_share_result")
    fun handleShareResult(param: SocialResult) {
        LogUtils.e(">>>>> handleShareResult $param")
        // Called through the bus with the result WXEntryActivity built; with a null callback the
        // result is only logged.
        callback?.invoke(param)
        BusUtils.unregister(this)
    }

    /**
     * 建立一个用于唯一标识一个请求的字符串。
     */
    private fun buildTransaction(type: String?): String {
        // For example, type "img" gives "img" followed by the current time in milliseconds; a null
        // type gives the digits alone.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

}
