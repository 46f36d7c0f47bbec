package cn.garberio.tangram.core

import android.content.BroadcastReceiver
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread

/** A plain AppCompatActivity (the app's theme), as a caller of the UI library would host it. */
fun hostActivity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

/** Adds [fragment] to a plain host activity and runs it to resumed. */
fun <F : Fragment> hostFragment(fragment: F, activity: AppCompatActivity = hostActivity()): F {
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    idle(0)
    return fragment
}

/** Lets the main looper run what is due within [ms]. */
fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * utilcode's one network receiver (NetworkUtils). It is registered for the process's first listener, with the first
 * test's application; Robolectric's fresh application per test doesn't keep it, so a test hands it the system's
 * broadcast directly.
 */
fun networkChangedReceiver() = Class.forName("com.blankj.utilcode.util.NetworkUtils\$NetworkChangedReceiver")
    .getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null) as BroadcastReceiver

/** A loopback server that answers one request with the raw HTTP [response]; returns its URL. */
fun answerOnce(response: String): String {
    val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    thread { server.use { it.accept().use { s ->
        val request = s.getInputStream().bufferedReader()
        while (!request.readLine().isNullOrEmpty()) Unit
        s.getOutputStream().write(response.toByteArray())
    } } }
    return "http://127.0.0.1:${server.localPort}/app.apk"
}
