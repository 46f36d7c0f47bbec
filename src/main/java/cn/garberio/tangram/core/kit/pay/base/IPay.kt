/*
 * Payment contract: pay takes the order string and reports the outcome through onPayFinish.
 */
package cn.garberio.tangram.core.kit.pay.base

/**
 * 支付
 */
interface IPay {
    fun pay(orderInfo: String, onPayFinish: (PayResult) -> Unit)
}
