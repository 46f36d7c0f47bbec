package cn.garberio.tangram.core.net.exception

/**
 * 业务异常, its message is shown on the state pages
 */
class BusinessException(val code: Int = -1, message: String? = null) : Exception(message)
