package cn.garberio.tangram.core.network

/**
 * 请求失败的异常
 */
class AppException(val errCode: Int = -1, errorMsg: String? = null) : Exception(errorMsg)
