/*
 * Receives WeChat's payment response and turns it into a PayResult for WXPay. The SDK reads the
 * intent through handleIntent, in onCreate for a new activity or in onNewIntent for a running one,
 * and then calls onResp. For pay responses, onResp maps the error code, posts the result under the
 * bus tag that WXPay subscribes to, and closes the activity.
 */
package cn.garberio.tangram.core.kit.pay.wxpay

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.garberio.tangram.core.kit.pay.base.PayResult
import cn.garberio.tangram.core.kit.pay.base.PayResultStatus

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * @Description: WeChatPay result receives activity.
 */
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private val api: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, "getWxKey()") }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the newest delivery.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp) {
        LogUtils.d("onPayFinish, errCode = " + resp.errCode)
        // 微信支付回调
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK maps to success and ERR_USER_CANCEL to cancel; any other code becomes an
            // error carrying errStr.
            val result = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> PayResult(PayResultStatus.PAY_SUCCESS, "支付成功")
                BaseResp.ErrCode.ERR_USER_CANCEL -> PayResult(PayResultStatus.PAY_CANCEL, "您取消了支付")
                else -> PayResult(PayResultStatus.PAY_ERROR, resp.errStr)
            }
            // The tag must match the one on WXPay.handlePayResult, or the result is not delivered.
            BusUtils.post("tag_wx_pay_result", result)
            finish()
        }
    }

    /**
     * Requests sent by WeChat are not handled.
     */
    override fun onReq(req: BaseReq) {

    }
}
