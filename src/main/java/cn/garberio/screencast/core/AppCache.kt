package cn.garberio.screencast.core

import com.tencent.mmkv.MMKV

/**
 * Values kept across launches (MMKV).
 */
object AppCache {
    /** True once the first-launch agreement has been accepted. */
    var agreementAccepted: Boolean
        get() = MMKV.defaultMMKV().decodeBool("isFrist", false)
        set(value) {
            MMKV.defaultMMKV().encode("isFrist", value)
        }
}

/** Whether a user is signed in; the app has no sign-in of its own, so this stays false unless stored. */
val AppCache.hasLogin: Boolean
    get() = MMKV.defaultMMKV().decodeBool("hasLogin", false)
