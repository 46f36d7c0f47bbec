/*
 * Runs an Alipay payment on a worker thread and delivers the outcome on the main thread. pay
 * stores the callback and starts a thread that calls PayTask.payV2 with the order string. That
 * thread sends the result map to a main-looper handler, tagged with ALI_PAY_FLAG. The handler
 * turns the result status into a PayResult and invokes whichever callback is stored at that
 * moment.
 */
package cn.garberio.tangram.core.kit.pay.alipay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import cn.garberio.tangram.core.kit.pay.base.IPay
import cn.garberio.tangram.core.kit.pay.base.PayResult
import cn.garberio.tangram.core.kit.pay.base.PayResultStatus

import com.alipay.sdk.app.PayTask

/**
 * @Description: Alipay.
 */
class AliPay(private val mContext: Activity) : IPay {

    private val ALI_PAY_FLAG = 3001

    /**
     * Assigned by pay before the worker thread starts, so it is always set by the time the handler
     * runs.
     */
    private lateinit var callback: (PayResult) -> Unit

    /**
     * 支付
     *
     * @param orderInfo   后台返回订单信息
     * @param onPayFinish 支付结果回调
     */
    override fun pay(orderInfo: String, onPayFinish: (PayResult) -> Unit) {
        this.callback = onPayFinish
        // payV2 returns the result directly, so it blocks until the payment flow ends; running it
        // on a new thread keeps the caller's thread free.
        val payRunnable = Runnable {
            // 构造PayTask 对象
            val mAlipay = PayTask(mContext)
            // 调用支付接口，获取支付结果
            val result = mAlipay.payV2(orderInfo, true)

            val msg = Message()
            msg.what = ALI_PAY_FLAG
            msg.obj = result

            // Handing the map to the main-looper handler makes the callback run on the main
            // thread.
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    // 用于支付的 handler
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            @Suppress("UNCHECKED_CAST")
            val map = msg.obj as Map<String, String>
            val payResult = AliPayResult(map)
            payResult.result // 同步返回需要验证的信息
            val resultInfo = payResult.memo // 同步返回需要验证的信息
            val resultStatus = payResult.resultStatus
            // resultStatus "9000" gives PAY_SUCCESS and "6001" gives PAY_CANCEL. Any other value,
            // including null, gives PAY_ERROR with memo as the message.
            val result = if (TextUtils.equals(resultStatus, "9000")) {
                PayResult(PayResultStatus.PAY_SUCCESS, "支付成功")
            } else {
                if (TextUtils.equals(resultStatus, "6001")) {
                    PayResult(PayResultStatus.PAY_CANCEL, "您取消了支付")
                } else {
                    PayResult(PayResultStatus.PAY_ERROR, resultInfo)//其他支付错误
                }
            }
            callback(result)
        }
    }

}
