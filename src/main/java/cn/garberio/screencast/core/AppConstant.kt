/*
 * String constants: page and download addresses, and analytics event names; being const val, each
 * is inlined where it is used, so a change needs its users recompiled.
 */
package cn.garberio.screencast.core

object AppConstant {
    const val PRIVACY_URL = "https://docs.example/l/privacy"
    const val USE_URL = "https://docs.example/l/terms"
    const val TV_HELP_URL = "https://docs.example/l/tv-help"
    const val DOWNLOAD_URL = "https://docs.example/l/download.apk"
    const val APP_CHAT_URL = "https://docs.example/l/app-chat"
    const val APP_AIR_URL = "https://docs.example/l/app-air"

    /** Analytics event names (Analytics.trackEvent). */
    const val EVENT_CAST_START = "cast_start"
    const val EVENT_DOWNLOAD_CHAT = "download_chat"
    const val EVENT_DOWNLOAD_AIR = "download_air"
}
