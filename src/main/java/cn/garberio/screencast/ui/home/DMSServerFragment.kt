package cn.garberio.screencast.ui.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import cn.garberio.app.foundation.core.base.AppTitleBarFragment
import cn.garberio.screencast.R
import cn.garberio.screencast.databinding.FragmentDmsServerBinding
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter.load

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ServiceUtils
import com.drake.net.utils.runMain
import com.gyf.immersionbar.ImmersionBar
import com.calravex.clingupnp.UpnpDMSService
import com.calravex.clingupnp.dms.AVTransportService
import com.hjq.bar.TitleBar

class DMSServerFragment : AppTitleBarFragment<FragmentDmsServerBinding>() {

    override fun initImmersionBar() {
        ImmersionBar.with(this, false).run {
            titleBar(null)
            navigationBarColor(R.color.white)
            statusBarDarkFont(true)
            keyboardEnable(true)
            init()
        }
    }

    override fun getTitleBar(): TitleBar? {
        // No title bar on this screen, matching titleBar(null) above.
        return null
    }

    override fun createObserver() {
    }

    override fun initData() {
    }

    override fun layoutId() = R.layout.fragment_dms_server


    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Starts the UPnP DMS service each time the view is built, named after the phone so that it is
        // published at once. The callback below is a single property on AVTransportService, so this
        // assignment replaces any listener set earlier.
        UpnpDMSService.deviceName = Build.MODEL
        ServiceUtils.startService(Intent(requireContext(), UpnpDMSService::class.java))

        // Show the pushed media URI on the main thread
        AVTransportService.setAVTransportURICallback = { image ->
            runMain {
                dataBinding.ivIcon.load(image)
            }
        }

    }


    override fun onStart() {
        super.onStart()
        BusUtils.register(this)
    }

    // The callback is set again when the view is made anew.
    override fun onDestroyView() {
        AVTransportService.setAVTransportURICallback = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtils.unregister(this)
    }


}
