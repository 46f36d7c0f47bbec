/*
 * Splash screen that hides the system bars, shows a white background with no title bar, and after
 * one second pushes the home destination. The delayed step is posted to a main-thread Handler and
 * cleared in onDestroyView.
 */
package cn.garberio.screencast.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import cn.garberio.app.foundation.core.base.AppTitleBarFragment
import cn.garberio.screencast.R
import cn.garberio.screencast.databinding.FragmentLauncherBinding
import cn.garberio.screencast.extensions.push
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar

class LauncherFragment : AppTitleBarFragment<FragmentLauncherBinding>(){
    /**
     * Bound to the main looper so doNext runs on the UI thread, where navigation has to happen.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun initImmersionBar() {
        ImmersionBar.with(this, false)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init()
    }


    override fun createObserver() {

    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // 1000 ms after initView, the launcher moves on to homeFragment.
        handler.postDelayed({
            doNext()
        }, 1000)

    }

    // A launcher left within the second does not move on.
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun doNext() {
        push(R.id.homeFragment)
    }

    private fun doDMS() {
        push(R.id.dmsServerFragment)
    }


    override fun initData() {

    }

    override var backgroundResource: Int = R.color.white

    override fun layoutId(): Int {
       return R.layout.fragment_launcher
    }

    /**
     * Returns no title bar for this screen.
     */
    override fun getTitleBar(): TitleBar? {
        return null
    }
}
