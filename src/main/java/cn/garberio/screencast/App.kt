package cn.garberio.screencast

import cn.garberio.tangram.core.base.BaseApp
import com.drake.brv.utils.BRV

/**
 * The application class the manifest names. BaseApp does the set-up that needs no consent; the
 * rest waits for the agreement (CustomLazyAppInitializer).
 */
class App : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        // List rows get their model through the data-binding variable "m".
        BRV.modelId = BR.m
    }
}
