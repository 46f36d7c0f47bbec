package cn.garberio.tangram.core.kit.social.base

enum class SOCIAL_STATUS { OK, CANCEL, DENIED, ERROR }

/**
 * 微信好友, 朋友圈, 收藏
 */
enum class SOCIAL_TYPE { WEIXIN, WEIXIN_TIMELINE, WEIXIN_FAVORITE }

/**
 * 分享或授权的结果; data carries the auth "code"
 */
data class SocialResult(val status: SOCIAL_STATUS, val msg: String?, val data: Map<String, Any?>? = null)
