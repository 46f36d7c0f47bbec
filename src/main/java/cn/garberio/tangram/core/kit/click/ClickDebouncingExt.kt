/*
 * Adds click extensions for a View and for View arrays. The debounced versions pass their callback
 * to ClickUtils with a duration of 600 by default, and the single and global variants differ only
 * in which ClickUtils method they call.
 */
package cn.garberio.tangram.core.kit.click

import android.view.View

import com.blankj.utilcode.util.ClickUtils

/**
 * 防抖动点击
 */
fun View.debouncingClick(
        duration: Long = 600,
        callback: (View) -> Unit
){
    ClickUtils.applySingleDebouncing(this, duration) {
        callback.invoke(it)
    }
}

/**
 * 防抖动点击
 */
fun View.debouncingGlobalClick(
        duration: Long = 600,
        callback: (View) -> Unit
){
    ClickUtils.applyGlobalDebouncing(this, duration) {
        callback.invoke(it)
    }
}

/**
 * 防抖动点击
 */
fun <T : View> Array<T>.debouncingClick(
        duration: Long = 600,
        callback: (View) -> Unit
){
    ClickUtils.applySingleDebouncing(this, duration) {
        callback.invoke(it)
    }
}

/**
 * 防抖动点击
 */
fun <T : View> Array<T>.debouncingGlobalClick(
        duration: Long = 600,
        callback: (View) -> Unit
){
    ClickUtils.applyGlobalDebouncing(this, duration) {
        callback.invoke(it)
    }
}

/**
 * 设置 View 的监听事件
 */
fun View.click(callback: (View) -> Unit) {
    // The view is made clickable and focusable before the listener is attached, so views that are
    // not clickable by default still respond. Setting a new listener replaces any earlier one.
    this.isClickable = true
    this.isFocusable = true
    this.setOnClickListener(callback)
}

/**
 * reason: 为数组列表中的 View 设置监听。
 */
fun <T : View> Array<T>.click(callback: (View) -> Unit) {
    // Every view in the array gets the same callback, and an empty array does nothing.
    forEach {
        it.click(callback)
    }
}
