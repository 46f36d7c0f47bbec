/*
 * Checks app-wide setup that the UI library's application class makes at start. One test shows
 * that MainActivity and a fragment in a separate host activity get the same BaseViewModel from
 * getAppViewModel. Another shows that with a plain Application the same call throws a
 * NullPointerException carrying the library's message. The last test reads the global defaults
 * left in the refresh, dialog, permission, JSON and state-layout libraries.
 */
package cn.garberio.tangram.core.base

import android.app.Application
import androidx.fragment.app.Fragment
import cn.garberio.screencast.MainActivity
import cn.garberio.tangram.core.*
import cn.garberio.tangram.core.ext.getAppViewModel
import cn.garberio.tangram.core.kit.permission.PermissionInterceptor
import cn.garberio.tangram.core.network.BaseViewModel
import cn.garberio.tangram.core.ui.dialog.CustomStyle
import cn.garberio.tangram.core.ui.emptyview.EmptyConfig
import com.drake.statelayout.StateConfig
import com.hjq.gson.factory.GsonFactory
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.DialogX
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class T2BaseAppTest {

    @Test
    fun appViewModelIsOneAppWideInstance() {
        // The fragment sits in a different activity from MainActivity, so a shared instance means
        // the model is held above any single activity.
        val vm = Robolectric.buildActivity(MainActivity::class.java).setup().get().getAppViewModel<BaseViewModel>()
        assertSame(vm, hostFragment(Fragment()).getAppViewModel<BaseViewModel>())
    }

    @Test
    @Config(application = Application::class)
    fun appViewModelNeedsBaseApp() {
        val e = assertThrows(NullPointerException::class.java) { hostActivity().getAppViewModel<BaseViewModel>() }
        assertEquals("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法", e.message)
    }

    @Test
    fun globalDefaultsAreInPlaceAfterStart() {
        assertEquals("下拉刷新" to "没有更多数据了", ClassicsHeader.REFRESH_HEADER_PULLING to ClassicsFooter.REFRESH_FOOTER_NOTHING)
        assertTrue(DialogX.globalStyle is CustomStyle && !DialogX.cancelable)
        // Reflection reads XXPermissions' private static interceptor field, which start set to a
        // PermissionInterceptor.
        assertTrue(XXPermissions::class.java.getDeclaredField("sInterceptor").apply { isAccessible = true }.get(null) is PermissionInterceptor)
        // The JSON puts an array where EmptyConfig expects a title value. GsonFactory logs the
        // mismatch under its tag, naming the #title path, and the parse returns without throwing.
        GsonFactory.getSingletonGson().fromJson("{\"title\":[1]}", EmptyConfig::class.java)
        assertTrue(ShadowLog.getLogsForTag("GsonFactory").any { it.msg.contains("#title") })
        assertEquals(listOf(R.layout.layout_empty, R.layout.layout_error, R.layout.layout_loading),
            StateConfig.run { listOf(emptyLayout, errorLayout, loadingLayout) })
    }
}
