/*
 * Contract for a social channel: fetch user info through a callback, and share text, images or web
 * links.
 */
package cn.garberio.tangram.core.kit.social.base

import android.graphics.Bitmap

/**
 * 社交分享与登录
 */
interface ISocial {
    fun getUserInfo(onCompleted: (SocialResult) -> Unit)
    fun sendText(text: String)
    fun sendImage(image: Bitmap)
    fun sendWebUrl(webUrl: String, title: String, description: String, thumbImage: Bitmap)
}
