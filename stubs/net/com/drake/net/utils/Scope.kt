// Stand-in for the Net library (com.drake.net.utils): main-thread helpers and a coroutine scope bound to a lifecycle, on kotlinx coroutines.
package com.drake.net.utils

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ThreadUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/** Runs the block now on the main thread, or posts it there from any other thread. */
fun runMain(block: () -> Unit) {
    ThreadUtils.runOnUiThread(block)
}

/**
 * Runs the block on the main thread until it ends or the lifecycle reaches ON_DESTROY, which cancels it.
 * A failed request stays in its Deferred (it does not cancel the block); an uncaught error is logged.
 */
fun LifecycleOwner.scopeNetLife(block: suspend CoroutineScope.() -> Unit): Job {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate +
            CoroutineExceptionHandler { _, e -> Log.e("Net", "scopeNetLife failed", e) })
    val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) scope.cancel() }
    lifecycle.addObserver(observer)
    return scope.launch { supervisorScope { block() } }.apply {
        invokeOnCompletion { runMain { lifecycle.removeObserver(observer) } }
    }
}
