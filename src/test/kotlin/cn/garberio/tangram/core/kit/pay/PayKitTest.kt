/*
 * Exercises the payment kit under Robolectric, checking each outcome as the PayResult its callback
 * receives. WXPay sends a PayReq that WeChatStandIn captures. The test rebuilds that request from
 * its bundle and then hands a PayResp back through WXPayEntryActivity. AliPay delivers its answer
 * later on the main looper, so aliPay() polls for it. Each test collects results in the list owned
 * by its own instance, so a test sees only its own results. WeChatStandIn.install() must come
 * before a WeChat payment, and the captured request is read before the reply is sent.
 */
package cn.garberio.tangram.core.kit.pay

import android.os.Looper
import cn.garberio.tangram.core.hostActivity
import cn.garberio.tangram.core.kit.WeChatStandIn
import cn.garberio.tangram.core.kit.pay.alipay.AliPay
import cn.garberio.tangram.core.kit.pay.base.PayResult
import cn.garberio.tangram.core.kit.pay.base.PayResultStatus.PAY_CANCEL
import cn.garberio.tangram.core.kit.pay.base.PayResultStatus.PAY_ERROR
import cn.garberio.tangram.core.kit.pay.base.PayResultStatus.PAY_SUCCESS
import cn.garberio.tangram.core.kit.pay.wxpay.WXPay
import cn.garberio.tangram.core.kit.pay.wxpay.WXPayEntryActivity
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** T11: WXPay + WXPayEntryActivity against the WeChat stand-in, AliPay against the billing stand-in (unpaid). */
// the WeChat SDK ships without stack maps: instrumenting it lets the JVM verify it; the billing stand-in is
// instrumented so that a test can shadow its answer
@Config(instrumentedPackages = ["com.tencent.mm.opensdk", "com.alipay.sdk.app"])
@RunWith(RobolectricTestRunner::class)
class PayKitTest {
    private val activity = hostActivity()
    private val results = mutableListOf<PayResult>()

    /**
     * Every field in this order maps one-to-one onto a PayReq field. It has no appId, so the appId
     * asserted later must come from WXPay itself.
     */
    private val order = """{"partnerId":"p1","prepayId":"wx2024","packageValue":"Sign=WXPay","nonceStr":"n1","timeStamp":"1700000000","sign":"s1"}"""

    /**
     * Pays, rebuilds the sent PayReq from the bundle that WeChatStandIn captured, then replies
     * with resp. It requires the entry activity to be finishing after the reply. The !! fails the
     * test if WXPay sent nothing.
     */
    private fun payByWeChat(orderInfo: String, resp: PayResp): PayReq {
        WXPay(activity).pay(orderInfo) { results += it }
        val req = PayReq().apply { fromBundle(WeChatStandIn.request()!!) }
        assertTrue(WeChatStandIn.reply(resp, WXPayEntryActivity::class.java).isFinishing)
        return req
    }

    @Test
    fun weChatPayInEitherOrderShape() {
        WeChatStandIn.install()
        // The second shape wraps the whole order as a quoted JSON string under "data". quote
        // escapes the inner quotes, so WXPay has to unwrap a nested string as well as read a plain
        // object.
        for (json in listOf(order, """{"data":${org.json.JSONObject.quote(order)}}""")) {
            val req = payByWeChat(json, PayResp().apply { errCode = 0 })
            assertEquals(listOf("wx0123456789abcdef", "p1", "wx2024", "Sign=WXPay", "n1", "1700000000", "s1"),
                listOf(req.appId, req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign))
        }
        // One success for each of the two order shapes, in call order.
        assertEquals(List(2) { PayResult(PAY_SUCCESS, "支付成功") }, results)
    }

    @Test
    fun weChatCancelAndErrorAndNotInstalled() {
        WeChatStandIn.install()
        // errCode -2 is expected to come back as PAY_CANCEL with the fixed cancel message.
        payByWeChat(order, PayResp().apply { errCode = -2 })
        // errCode -1 is expected as PAY_ERROR, with errStr passed through as the message.
        payByWeChat(order, PayResp().apply { errCode = -1; errStr = "签名错误" })
        assertEquals(listOf(PayResult(PAY_CANCEL, "您取消了支付"), PayResult(PAY_ERROR, "签名错误")), results)

        // With the package removed, WXPay treats the client as absent. It shows a toast, sends no
        // request and reports no result, so the size stays 2.
        shadowOf(activity.packageManager).deletePackage("com.tencent.mm")
        WXPay(activity).pay(order) { results += it }
        assertEquals("请先安装或升级微信客户端", ShadowToast.getTextOfLatestToast())
        assertNull(WeChatStandIn.request())
        assertEquals(2, results.size)
    }

    /**
     * AliPay answers asynchronously. The loop sleeps 10 ms and idles the main looper so a posted
     * callback can run, giving up after 5 s. On a timeout, last() returns an older result, or
     * throws if there is none.
     */
    private fun aliPay(): PayResult {
        val before = results.size
        AliPay(activity).pay("app_id=2021&biz_content=%7B%7D&sign=x") { results += it }
        val end = System.currentTimeMillis() + 5000
        while (results.size == before && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return results.last()
    }

    @Test
    fun aliPayUnpaid() {
        // With the unshadowed PayTask, the expected outcome is PAY_ERROR carrying "unpaid".
        assertEquals(PayResult(PAY_ERROR, "unpaid"), aliPay())
    }

    /** The billing service's other answers, given by the tests alone. */
    @Implements(PayTask::class)
    class AnsweringPayTask {
        /**
         * Replaces PayTask.payV2 and answers with a map whose resultStatus is answer, with result
         * and memo empty.
         */
        @Implementation
        fun payV2(orderInfo: String, showLoading: Boolean) = mapOf("resultStatus" to answer, "result" to "", "memo" to "")

        /**
         * Shared by every shadow instance, so it must be set before each aliPay() call.
         */
        companion object { var answer = "" }
    }

    @Test
    @Config(shadows = [AnsweringPayTask::class])
    fun aliPayPaidAndCancelled() {
        // Status "9000" is expected to map to PAY_SUCCESS.
        AnsweringPayTask.answer = "9000"
        assertEquals(PayResult(PAY_SUCCESS, "支付成功"), aliPay())
        // Status "6001" is expected to map to PAY_CANCEL.
        AnsweringPayTask.answer = "6001"
        assertEquals(PayResult(PAY_CANCEL, "您取消了支付"), aliPay())
    }
}
