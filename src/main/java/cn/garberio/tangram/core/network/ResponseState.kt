package cn.garberio.tangram.core.network

/**
 * 请求状态. showOrHide says whether the loading dialog is shown (Loading) or dismissed (Success,
 * Failure); null leaves the dialog alone.
 */
sealed class ResponseState<out T>(val showOrHide: Boolean?) {
    class Loading(showOrHide: Boolean? = true, val tips: String? = "") : ResponseState<Nothing>(showOrHide)
    class Success<out T>(val data: T, showOrHide: Boolean? = true) : ResponseState<T>(showOrHide)
    class Failure(val error: AppException, showOrHide: Boolean? = true) : ResponseState<Nothing>(showOrHide)
}
