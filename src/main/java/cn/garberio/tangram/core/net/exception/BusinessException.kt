package cn.garberio.tangram.core.net.exception

/**
 * 业务异常, its message is shown on the state pages
 */
class BusinessException(message: String? = null) : Exception(message)
