/*
 * Each of the three fields is null when the map is null or lacks that key.
 */
package cn.garberio.tangram.core.kit.pay.alipay

/**
 * 支付宝 payV2 返回的结果
 */
class AliPayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")
}
