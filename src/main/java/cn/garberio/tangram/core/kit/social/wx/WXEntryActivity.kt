/*
 * Receives the results the WeChat app sends back through this activity's intents and turns each
 * into a SocialResult. It posts that result on the bus under the tag WXSocial.handleShareResult
 * listens for, then closes. The IWXAPI is built lazily from the WeChat key. onCreate and
 * onNewIntent both hand the intent to it, and it calls back onResp with this activity as the
 * handler.
 */
package cn.garberio.tangram.core.kit.social.wx

import android.os.Bundle
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import cn.garberio.tangram.core.ext.getWxKey
import cn.garberio.tangram.core.kit.social.base.SOCIAL_STATUS
import cn.garberio.tangram.core.kit.social.base.SocialResult
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this,getWxKey())
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(this.intent,this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see the newest delivery rather than
        // the one that started the activity.
        this.intent = intent
        api.handleIntent(intent,this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        LogUtils.d(">>>>> onResp = $resp, errCode = ${resp.errCode}")
        // Starts as an error result, and stays one when errCode is ERR_OK but the type is neither
        // a message send nor an auth request.
        var result:SocialResult = SocialResult(SOCIAL_STATUS.ERROR, "未知错误")
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                when (resp.type) {
                    ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                        result = SocialResult(SOCIAL_STATUS.OK, "分享成功")
                    }
                    ConstantsAPI.COMMAND_SENDAUTH -> {
                        // Only SendAuth responses carry a code; it is passed on in the result's
                        // map under the key "code".
                        val authResp = resp as SendAuth.Resp
                        result = SocialResult(SOCIAL_STATUS.OK, "授权成功", mapOf("code" to authResp.code))
                    }

                }
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                result = SocialResult(SOCIAL_STATUS.CANCEL, "您已取消")
            }

            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                result = SocialResult(SOCIAL_STATUS.DENIED, "您已拒绝授权")
            }
            else -> {
                result = SocialResult(SOCIAL_STATUS.ERROR, resp.errStr)
            }
        }
        BusUtils.post("tag_wx_share_result", result)
        finish()
    }
}
