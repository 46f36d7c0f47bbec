package cn.garberio.screencast.network.net

import cn.garberio.app.foundation.bean.VersionBean
import cn.garberio.screencast.BuildConfig
import com.drake.net.Get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

object Api {
    /** Latest version of this app on the version server. */
    fun fetchAppVersion(scope: CoroutineScope): Deferred<VersionBean> =
        scope.Get<VersionBean>(BuildConfig.BASE_SERVER_URL + "app/version")
}
