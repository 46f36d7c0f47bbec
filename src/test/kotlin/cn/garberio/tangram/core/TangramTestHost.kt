package cn.garberio.tangram.core

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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
