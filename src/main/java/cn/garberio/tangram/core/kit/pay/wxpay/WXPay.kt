/*
 * Starts a WeChat payment and receives its result through BusUtils. Construction creates the API
 * object and registers the app key. pay checks that WeChat is installed, subscribes this object to
 * the bus, builds a PayReq from the order JSON and sends it. WXPayEntryActivity later posts the
 * result under tag_wx_pay_result, and handlePayResult forwards it to the callback and
 * unsubscribes.
 */
package cn.garberio.tangram.core.kit.pay.wxpay

import android.app.Activity

import cn.garberio.tangram.core.ext.getWxKey
import cn.garberio.tangram.core.kit.pay.base.IPay
import cn.garberio.tangram.core.kit.pay.base.PayResult
import cn.garberio.tangram.core.kit.utils.ToastHelper

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * @Description: WeChatPay.
 */
class WXPay(private val mContext: Activity) : IPay {
    private var wxApi: IWXAPI = WXAPIFactory.createWXAPI(mContext, mContext.getWxKey(), true)

    var callback: ((PayResult) -> Unit)? = null

    init {
        // 注册已到微信
        wxApi.registerApp(mContext.getWxKey())
    }

    /**
     * 支付
     *
     * @param orderInfo   后台返回订单信息
     * @param onPayFinish 支付结果回调
     */
    override fun pay(orderInfo: String, onPayFinish: (PayResult) -> Unit) {
        this.callback = onPayFinish
        // When WeChat is not installed, only a toast appears and the callback is not called.
        if (wxApi.isWXAppInstalled) {
            // Subscribing happens before sendReq, so the handler is in place when the result is
            // posted.
            BusUtils.register(this)
            // The order string is first read as a flat WxPayVo. If partnerId is missing, the
            // string is read as a WxPayVo2 whose data string holds the WxPayVo JSON.
            var vo: WxPayVo? = GsonUtils.fromJson(orderInfo, WxPayVo::class.java)
            if (vo?.partnerId == null) {
                val vo1: WxPayVo2? = GsonUtils.fromJson(orderInfo, WxPayVo2::class.java)
                vo = GsonUtils.fromJson(vo1?.data, WxPayVo::class.java)
            }
            // Any field that could not be parsed is passed on as null.
            val req = PayReq().apply {
                appId = mContext.getWxKey()
                partnerId = vo?.partnerId
                prepayId = vo?.prepayId
                packageValue = vo?.packageValue
                nonceStr = vo?.nonceStr
                timeStamp = vo?.timeStamp
                sign = vo?.sign
            }
            wxApi.sendReq(req)
        } else {
            ToastHelper.show("请先安装或升级微信客户端")
        }
    }

    @BusUtils.Bus(tag = "tag_wx_pay_result", sticky = true)
    fun handlePayResult(param: PayResult) {
        LogUtils.e(">>>>> handlePayResult $param")
        callback?.invoke(param)
        // Each result ends the subscription; the next pay subscribes again.
        BusUtils.unregister(this)
    }
}
