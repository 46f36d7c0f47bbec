package cn.garberio.tangram.core.kit.pay.wxpay

/**
 * 微信支付订单参数
 */
data class WxPayVo(
    val partnerId: String? = null,
    val prepayId: String? = null,
    val packageValue: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val sign: String? = null
)

/**
 * 订单参数包在 data 中(JSON 字符串)的形式
 */
data class WxPayVo2(val data: String? = null)
