/*
 * Hosts the main navigation graph and holds app start-up until the user accepts the agreement. On
 * a first run the agreement dialog is shown, and only its confirm callback initializes the lazy
 * components, records acceptance in AppCache and attaches the graph. Later runs do those steps at
 * once. Components are always initialized before setGraph, so start destinations can rely on them.
 * Back presses are routed by the current destination: home goes through the double-press exit in
 * onFinish, the web screen gets a bus event, and others navigate up.
 */
package cn.garberio.screencast

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import androidx.startup.AppInitializer
import cn.garberio.screencast.core.AppCache
import cn.garberio.screencast.core.CustomLazyAppInitializer
import cn.garberio.screencast.databinding.ActivityMainBinding
import cn.garberio.screencast.ui.dialog.FirstAgreementDialog
import cn.garberio.tangram.core.base.BaseDbActivity
import com.blankj.utilcode.util.BusUtils
import com.hjq.toast.Toaster

class MainActivity : BaseDbActivity<ActivityMainBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before any view is inflated.
        setTheme(R.style.Theme_App)
        super.onCreate(savedInstanceState)
    }

    override fun layoutId(): Int = R.layout.activity_main
    override fun initView(savedInstanceState: Bundle?) {

        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
        if (!AppCache.agreementAccepted) {
            FirstAgreementDialog {
                AppInitializer.getInstance(this)
                    .initializeComponent(CustomLazyAppInitializer::class.java)
                // Acceptance is stored only after initialization returns, so if that throws, the
                // flag stays unset and the dialog appears again on the next start.
                AppCache.agreementAccepted = true
                navController.setGraph(R.navigation.main_navigation)
            }.let { dialog ->
                // After a rotation or process restore the fragment manager has recreated the dialog:
                // that one takes the callback, and no second dialog is shown.
                val restored = supportFragmentManager.findFragmentByTag("FirstDialog") as FirstAgreementDialog?
                if (restored != null) restored.confirmClick = dialog.confirmClick
                else dialog.show(supportFragmentManager, "FirstDialog")
            }
        } else {
            AppInitializer.getInstance(this)
                .initializeComponent(CustomLazyAppInitializer::class.java)
            navController.setGraph(R.navigation.main_navigation)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                val mainNavController =
                    Navigation.findNavController(
                        this@MainActivity,
                        R.id.nav_host_fragment_activity_main
                    )
                if (mainNavController.currentDestination != null) {
                    if (mainNavController.currentDestination!!.id == R.id.homeFragment) {
                        onFinish()
                    } else if (mainNavController.currentDestination!!.id == R.id.appWebFragment) {
                        // The web screen does its own back handling when it receives this bus tag;
                        // the activity neither pops nor finishes here.
                        BusUtils.post("tag_web_back")
                    } else {
                        mainNavController.navigateUp()
                    }
                } else {
                    onFinish()
                }
            }
        })
    }


    /**
     * Starts at 0, so the first back press always shows the toast; for example, presses at 10000
     * and 11500 ms differ by 1500, so the second one finishes.
     */
    private var exitTime: Long = 0
    fun onFinish() {
        if (System.currentTimeMillis() - exitTime > 2000) { //两次按下返回键的时间差大于2秒，则提示再按一次退出
            Toaster.show("再次点击退出")
            exitTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

}
