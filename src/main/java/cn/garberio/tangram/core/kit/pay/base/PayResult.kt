/*
 * Outcome of a payment: one of three statuses plus an optional message.
 */
package cn.garberio.tangram.core.kit.pay.base

enum class PayResultStatus { PAY_SUCCESS, PAY_CANCEL, PAY_ERROR }

/**
 * 支付结果
 */
data class PayResult(val status: PayResultStatus, val msg: String?)
