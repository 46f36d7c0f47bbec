/*
 * Shows the home screen that finds UPnP renderers on the local Wi-Fi, lets the user pick one, and
 * casts a template image, picked images or a picked video by giving the renderer a URL served from
 * the phone by HttpServerService. Discovery callbacks fill deviceList. searchStatus and
 * networkType then drive configDevices, which redraws the device header and the device list.
 * Network status callbacks restart or tear down discovery and the service. The embedded server
 * asks back through ResponseDataInterface for bytes by id, so templates, customs and videoUrl are
 * state shared between click handlers and server requests. Every cast passes through start, which
 * needs a device, Wi-Fi and a running service.
 */
package cn.garberio.screencast.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import cn.garberio.app.foundation.bean.VersionBean
import cn.garberio.app.foundation.core.base.AppTitleBarFragment
import cn.garberio.app.foundation.extensions.startUpdate
import cn.garberio.screencast.R
import cn.garberio.screencast.bean.CastTemplateBean
import cn.garberio.screencast.core.AppConstant
import cn.garberio.screencast.databinding.FragmentHomeBinding
import cn.garberio.screencast.extensions.afterTextChange
import cn.garberio.screencast.extensions.push
import cn.garberio.screencast.extensions.requestPermissionLocation
import cn.garberio.screencast.network.net.Api
import cn.garberio.tangram.core.ext.toast
import cn.garberio.tangram.core.kit.click.debouncingClick
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.runMain
import com.drake.net.utils.scopeNetLife
import com.gyf.immersionbar.ImmersionBar
import com.calravex.clingupnp.HttpServerService
import com.calravex.clingupnp.UpnpControlManager
import com.calravex.clingupnp.UpnpServiceHelper
import com.calravex.clingupnp.server.NanoHttpServer.ResponseData
import com.calravex.clingupnp.server.NanoHttpServer.ResponseDataInterface
import com.calravex.clingupnp.server.NanoHttpServerManager
import com.hjq.bar.TitleBar
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.microsoft.appcenter.analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteDevice
import org.fourthline.cling.model.meta.Service

/**
 * Registered as a NetworkUtils status listener in initView and unregistered in onDestroy, so
 * losing the network clears device state and stops the local service.
 */
class HomeFragment : AppTitleBarFragment<FragmentHomeBinding>(),
    NetworkUtils.OnNetworkStatusChangedListener {
    /**
     * Created in initView, so it is null before that; every use goes through ?. and does nothing
     * until then.
     */
    private var upnpServiceHelper: UpnpServiceHelper? = null

    /**
     * Holds one of the companion codes Searching, Searched, Selected or SelectedAndExpand.
     * configDevices reads it to choose the header text and which views show, so changing it has no
     * visible effect until configDevices runs.
     */
    var searchStatus = Searching

    /**
     * True from startSearch until the timer's onFinish; nothing shown here reads it.
     */
    var isSearching = false
    /**
     * The last reported network type. Searching, casting and starting the service all require
     * NETWORK_WIFI.
     */
    var networkType: NetworkUtils.NetworkType? = null

    /**
     * The same list instance is handed to the device adapter as its models, so adding or clearing
     * here changes the adapter directly; it redraws when configDevices calls notifyDataSetChanged.
     */
    val deviceList: MutableList<Device<*, *, *>> = ArrayList<Device<*, *, *>>()

    /**
     * The current 10-second discovery window. It is cancelled before a new one starts and in
     * onDestroyView.
     */
    private var timer: CountDownTimer? = null

    // The one Wi-Fi name callback registered with the system; a new one replaces it.
    private var wifiNetworkCallback: WifiNetworkCallback? = null


    /**
     * The renderer every cast targets. Setting it to null sends the status back to Searched so the
     * list shows again; a non-null value leaves the status alone, and the item click sets Selected
     * itself.
     */
    var selectDevice: Device<*, *, *>? = null
        set(value) {
            field = value
            if (value == null) {
                searchStatus = Searched
            }
        }


    /**
     * Parsed once from assets when the fragment is built. The server looks these ids up before the
     * custom ones, so a custom image sharing a template's id would be served as the template.
     */
    val templates = getTemplateDatas()


    /**
     * The control manager of the latest cast; each new cast replaces it.
     */
    var mUpnpControlManager: UpnpControlManager? = null

    /**
     * File path of the picked video. nanoHttpServerVideo serves it whatever id is requested.
     */
    var videoUrl: String? = null
    /**
     * Picked images with their assigned ids; each new pick replaces the whole list.
     */
    var customs: List<CastTemplateBean>? = null

    /**
     * Set from permission and network callbacks as well as the main thread, so the label update is
     * posted to the main thread; null shows "无".
     */
    var wifiName: String? = null
        set(value) {
            field = value
            runMain {
                dataBinding.tvWifi.text = "当前网络：${value ?: "无"}"
            }
        }

    /**
     * No title bar, a white navigation bar, dark status bar icons, and layout that adjusts for the
     * keyboard.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this, false).apply {
            titleBar(null)
            navigationBarColor(R.color.white)
            statusBarDarkFont(true)
            keyboardEnable(true)
        }.init()
    }

    /**
     * Gives each picked path an id counting up from 10. For three paths the ids are 10, 11 and 12,
     * and the renderer is sent the custom images URL built from "10,11,12". A single path is sent
     * as one image URL with id 10.
     */
    fun loadImageData(paths: List<String>) {
        // custom images get ids starting at 10
        var templateId = 10
        customs = paths.map { path ->
            CastTemplateBean().apply {
                this.path = path
                this.templateId = (templateId++).toLong()
            }
        }

        // An empty list takes the else branch with an empty id string.
        if (paths.size == 1) {
            val imageUrl = HttpServerService.getImageUrl(
                requireContext(),
                customs?.firstOrNull()?.templateId ?: 0L
            )
            initUpnpControlManager(selectDevice!!, imageUrl)
        } else {
            val url = customs?.joinToString(",") { it.templateId.toString() } ?: ""
            val customImagesUrl = HttpServerService.getCustomImagesUrl(requireContext(), url)
            initUpnpControlManager(selectDevice!!, customImagesUrl)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * The listener is registered and the network type read before the first configDevices, so the
     * first draw already reflects Wi-Fi or offline. The helper is created before startSearch,
     * which binds it.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        NetworkUtils.registerNetworkStatusChangedListener(this)
        networkType = NetworkUtils.getNetworkType()

        // The list does not scroll by itself. Its models are deviceList itself, not a copy.
        dataBinding.deviceRecycler.linear(scrollEnabled = false).setup {
            addType<RemoteDevice>(R.layout.item_home_device)

            onBind {
                HomeDeviceBinder(this)
                // Gives each row the renderer's friendly name as its accessibility label.
                itemView.contentDescription = getModel<RemoteDevice>().details?.friendlyName
            }
            // Tapping a device selects it and collapses the section to a header showing that
            // device's name.
            onClick(R.id.item_view) {
                selectDevice = getModel<RemoteDevice>()
                searchStatus = Selected
                configDevices()
            }

        }.models = deviceList

        // A horizontal template strip with 10 units of spacing between items.
        dataBinding.templateRecycler.linear(DividerOrientation.HORIZONTAL).divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(10, true)
        }.setup {
            addType<CastTemplateBean>(R.layout.item_home_choose_template)

            onBind {
                TemplateItemBinder(this@HomeFragment)(this)
                findView<View>(R.id.item_view).isSelected = getModel<CastTemplateBean>().selected
            }

            // Keeps bean.selected in step with the adapter's checked state and rebinds the row so
            // its isSelected look updates.
            onChecked { position, checked, _ ->
                getModel<CastTemplateBean>(position).selected = checked
                notifyItemChanged(position)
            }

            // Single choice: only the tapped index is checked and every other one is unchecked,
            // then the preview reads whichever bean is now selected.
            onClick(R.id.item_view) {
                for (index in templates.indices) {
                    this@setup.setChecked(index, index == modelPosition)
                }
                configTemplate()
            }
        }.models = templates

        // Preselects the first template so the first configTemplate finds a selected bean.
        dataBinding.templateRecycler.bindingAdapter.setChecked(0, true)



        Glide.with(requireContext()).asGif().load(R.drawable.loading)
            .into(dataBinding.loadingView)

        // Unbinds discovery, empties the list and redraws at once, then binds and starts a new
        // 10-second window 1000 ms later on the main looper.
        dataBinding.refreshView.debouncingClick {
            upnpServiceHelper?.unBindUpnpService()
            this.deviceList.clear()
            configDevices()
            Handler(Looper.getMainLooper()).postDelayed({
                startSearch()
            }, 1000)
        }

        // Toggles between the collapsed header (Selected) and the expanded list with a refresh
        // button (SelectedAndExpand).
        dataBinding.moreView.debouncingClick {
            searchStatus = if (searchStatus == SelectedAndExpand) {
                Selected
            } else SelectedAndExpand
            configDevices()
        }

        // Opens the system wireless settings. linkView is shown only when not on Wi-Fi.
        dataBinding.linkView.debouncingClick {
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }

        // The typed title is copied into every template, so switching templates keeps the text.
        // The counter and the preview are refreshed after each change.
        dataBinding.tfTitle.afterTextChange {
            templates.forEach { bean ->
                bean.title = it
            }
            configInput()
            dataBinding.templateView.configTitle()
        }

        dataBinding.tfSubtitle.afterTextChange {
            templates.forEach { bean ->
                bean.subTitle = it
            }
            configInput()
            dataBinding.templateView.configTitle()
        }

        // Builds the image URL from the selected template's id, or from 0 when none is selected.
        // The cast runs only if start's checks pass.
        listOf(
            dataBinding.startBtn
        ).forEach {
            it.debouncingClick {
                val imageUrl = HttpServerService.getImageUrl( requireContext(), templates.firstOrNull { t -> t.selected }?.templateId?: 0)
                LogUtils.d("startBtn",imageUrl)
                start {
                    initUpnpControlManager(selectDevice!!, imageUrl)
                }
            }
        }

        // Sends every template as a sequence; for ids 1 and 2 the id string would be "1,2".
        dataBinding.tvImages.debouncingClick {
            val imagesUrl = HttpServerService.getImagesUrl(requireContext(), templates.joinToString(",") { it.templateId.toString() })
            start {
                initUpnpControlManager(selectDevice!!, imagesUrl)
            }
        }

        // Both open the system image picker under request code 1. tvCustomImages allows several
        // images, while startImage allows one.
        listOf(
            dataBinding.tvCustomImages,
            dataBinding.startImage
        ).forEach { view ->
            view.debouncingClick {
                start {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                        .setType("image/*")
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, view != dataBinding.startImage)
                    startActivityForResult(intent, 1)
                }
            }
        }


        // Request code 2 routes the picked file to the video branch of onActivityResult.
        dataBinding.tvCustomVideo.debouncingClick {
            start {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 2)
            }
        }



        dataBinding.ivSetting.debouncingClick {
            push(R.id.settingFragment)
        }


        // Draws the counters and the device header once before discovery reports anything.
        configInput()
        configDevices()

        upnpServiceHelper = UpnpServiceHelper(
            requireContext(),
            object : UpnpServiceHelper.UpnpServiceCallback {
                // Reported on the registry's threads: deviceList is the adapter's list, so it
                // changes on the main thread.
                override fun deviceAdded(device: Device<*, out Device<*, *, *>, out Service<*, *>>) = runMain {
                    if (!deviceList.contains(device)) {
                        deviceList.add(device)
                    }
                    // The first device found moves Searching to Searched before the timer ends,
                    // unless a device is already chosen.
                    if (selectDevice == null) {
                        searchStatus = Searched
                    }
                    configDevices()
                }

                override fun deviceRemoved(device: Device<*, out Device<*, *, *>, out Service<*, *>>) = runMain {
                    deviceList.remove(device)
                    // Losing the chosen renderer clears it through the setter, which puts the
                    // status back to Searched.
                    if (device == selectDevice) {
                        selectDevice = null
                    }
                    configDevices()
                }
            }
        )

        // configTemplate runs after template 0 was checked above, so the preview starts with that
        // template.
        startSearch()
        getWiFiName()

        configTemplate()

        // Off Wi-Fi the service is left stopped; onConnected or start will start it later.
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            startHttpServerService()
        }
        // The embedded server asks for content by id, and each answer is built from this
        // fragment's current state.
        NanoHttpServerManager.setResponseDataInterface(object : ResponseDataInterface {

            private fun <T> runOnMainThreadSync(function: () -> T): T {
                val mainHandler = Handler(Looper.getMainLooper())
                var result: T? = null
                mainHandler.post {
                    result = function()
                    synchronized(mainHandler) {
                        (mainHandler as Object).notify()
                    }
                }
                synchronized(mainHandler) {
                    (mainHandler as Object).wait()
                }
                return result!!
            }


            // Template ids are drawn as a bitmap by templateBitmap on the main dispatcher, and the
            // requesting thread blocks until that returns. Any other id is read from the matching
            // picked file in customs.
            override fun nanoHttpServer(id: Long): ResponseData {
                return if (templates.any { it.templateId == id }) {
                    //创建Bitmap、使用
                    val bytes: ByteArray = ConvertUtils.bitmap2Bytes(runBlocking(Dispatchers.Main) { templateBitmap(id) })
                    ResponseData(ConvertUtils.bytes2InputStream(bytes), bytes.size.toLong())
                } else {
                    //读取本地文件、上传使用
                    val bytes: ByteArray = FileIOUtils.readFile2BytesByStream(customs?.find { it.templateId == id }?.path)
                    ResponseData(ConvertUtils.bytes2InputStream(bytes), bytes.size.toLong())
                }
            }

            // The id is ignored; the single picked video is always served.
            override fun nanoHttpServerVideo(id: Long): ResponseData {
                val bytes: ByteArray = FileIOUtils.readFile2BytesByStream(videoUrl)
                return ResponseData(ConvertUtils.bytes2InputStream(bytes), bytes.size.toLong())
            }


            // Looks only in customs, with no template check first.
            override fun nanoCustomHttpServer(id: Long): ResponseData {
                val bytes: ByteArray = FileIOUtils.readFile2BytesByStream(customs?.find { it.templateId == id }?.path)
                return ResponseData(ConvertUtils.bytes2InputStream(bytes), bytes.size.toLong())
            }


            // Answers with an empty ResponseData.
            override fun nanoActionHttpServer(id: Long): ResponseData {
                return ResponseData()
            }

        })

        updateApk()
    }

    /**
     * The checks run in order, and the first failure shows its toast and stops. For example, on
     * Wi-Fi with a device chosen but the service stopped, the user is told to retry, the service
     * is started and the callback does not run.
     */
    private fun start(callback: () -> Unit = {}) {
        if (selectDevice == null) {
            toast("请选择设备")
        } else if (networkType != NetworkUtils.NetworkType.NETWORK_WIFI) {
            toast("未连接到网络")
        } else if (!ServiceUtils.isServiceRunning(HttpServerService::class.java)) {
            toast("正在连接服务，请稍后再试")

            startHttpServerService()
        } else {
            callback.invoke()
        }
    }

    /**
     * Binds discovery and replaces any running timer, so only one window counts down at a time.
     */
    private fun startSearch() {
        upnpServiceHelper?.bindUpnpService()
        isSearching = true

        timer?.cancel()

        // A 10000 ms window ticking every 1000 ms, logging about ten remaining-seconds lines.
        timer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtils.d("Timer", "${millisUntilFinished / 1000} seconds left")
            }

            // After 10 s (10000 ms, ticking every 1000 ms) discovery is paused but not unbound, so
            // the list keeps its devices. With none found the loader gives way to the empty state.
            override fun onFinish() {
                LogUtils.d("Timer", "Timer finished")
                upnpServiceHelper?.pauseUpnpSearch()
                isSearching = false
                // Only Searching falls back to Searched; a Selected or expanded state is kept.
                if (searchStatus == Searching) searchStatus = Searched
                configDevices()
            }
        }.apply {
            start()
        }
    }

    /**
     * networkType is set to NETWORK_NO first, so configDevices takes the offline branch. The name,
     * selection and list are then cleared, discovery is unbound and the service is stopped.
     */
    override fun onDisconnected() {
        this.networkType = NetworkUtils.NetworkType.NETWORK_NO

        upnpServiceHelper?.resumeUpnpSearch()

        configDevices()

        wifiName = null
        // The setter moves the status to Searched, which the offline branch ignores until Wi-Fi
        // returns.
        selectDevice = null
        deviceList.clear()
        upnpServiceHelper?.unBindUpnpService()

        stopHttpServerService()
    }

    /**
     * On Wi-Fi this starts a new search and reads the network name. Any other type clears the same
     * state as onDisconnected, but does not stop the service.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        this.networkType = networkType


        if (this.networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            startSearch()

            getWiFiName()
        } else {
            wifiName = null
            selectDevice = null
            deviceList.clear()
            upnpServiceHelper?.unBindUpnpService()

        }

        configDevices()


        // The service is started only on Wi-Fi and only if it is not already running.
        if (this.networkType == NetworkUtils.NetworkType.NETWORK_WIFI && !ServiceUtils.isServiceRunning(
                HttpServerService::class.java
            )
        ) {
            startHttpServerService()
        }
    }

    /**
     * Takes the preview and both input hints from the first selected template; with none selected
     * they become null.
     */
    fun configTemplate() {
        configTemplate(templates.firstOrNull { it.selected })

        dataBinding.tfTitle.hint = templates.firstOrNull { it.selected }?.titlePlaceholder
        dataBinding.tfSubtitle.hint =
            templates.firstOrNull { it.selected }?.subTitlePlaceholder
    }

    private fun configTemplate(template: CastTemplateBean?) {
        dataBinding.templateView.templateBean = template
        dataBinding.templateView.configTitle()
    }

    /**
     * Shows each input's length against 15 with the count coloured, for example "Hello" gives
     * 5/15. It only displays the count; it sets no limit.
     */
    private fun configInput() {
        runMain {
            SpanUtils.with(dataBinding.tvTitleNum)
                .append(dataBinding.tfTitle.text.toString().length.toString())
                .setForegroundColor(
                    ColorUtils.getColor(R.color.black_text_33)
                )
                .append("/15")
                .create()

            SpanUtils.with(dataBinding.tvSubtitleNum)
                .append(dataBinding.tfSubtitle.text.toString().length.toString())
                .setForegroundColor(
                    ColorUtils.getColor(R.color.black_text_33)
                )
                .append("/15")
                .create()
        }
    }

    /**
     * On Wi-Fi, Searching shows the loader, Searched and SelectedAndExpand show the list and the
     * refresh button, and Selected shows only the more button. Offline shows only the settings
     * link. The adapter is always notified at the end, because callers change deviceList before
     * calling.
     */
    fun configDevices() {
        runMain {
            if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                dataBinding.tvDeviceTitle.text =
                    when (searchStatus) {
                        Searching -> { //正在搜索设备
                            "正在搜索设备"
                        }

                        Searched -> {
                            // Searched covers both states: nothing found, or a list waiting for a
                            // choice.
                            if (this@HomeFragment.deviceList.isEmpty()) {
                                "未搜索到设备"
                            } else {
                                "请选择连接设备"
                            }
                        }

                        else -> {
                            // Both Selected and SelectedAndExpand show the chosen renderer's name,
                            // or nothing if it has none.
                            selectDevice?.details?.friendlyName ?: ""
                        }
                    }

                CustomBindAdapter.setVisibleOrGone(
                    dataBinding.linkView,
                    false
                )

                CustomBindAdapter.setVisibleOrGone(
                    dataBinding.loadingView,
                    searchStatus == Searching
                )

                CustomBindAdapter.setVisibleOrGone(
                    dataBinding.refreshView,
                    searchStatus == Searched || searchStatus == SelectedAndExpand
                )

                CustomBindAdapter.setVisibleOrGone(
                    dataBinding.moreView,
                    searchStatus == Selected
                )

                CustomBindAdapter.setVisibleOrGone(
                    dataBinding.deviceRecycler,
                    searchStatus == Searched || searchStatus == SelectedAndExpand
                )
            } else {
                dataBinding.tvDeviceTitle.text = "未连接到网络"

                CustomBindAdapter.setVisibleOrGone(
                    dataBinding.linkView,
                    true
                )

                CustomBindAdapter.setVisibleOrGone(
                    dataBinding.loadingView,
                    false
                )

                CustomBindAdapter.setVisibleOrGone(
                    dataBinding.refreshView,
                    false
                )

                CustomBindAdapter.setVisibleOrGone(
                    dataBinding.moreView,
                    false
                )

                CustomBindAdapter.setVisibleOrGone(
                    dataBinding.deviceRecycler,
                    false
                )
            }

            dataBinding.deviceRecycler.bindingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs only after location permission is granted. On API 31 and later it registers a Wi-Fi
     * network callback, unregistering the previous one first so only one stays active. Earlier
     * versions read the SSID directly.
     */
    private fun getWiFiName() {
        requestPermissionLocation {
            XXPermissions.with(requireContext())
                // 危险权限，必须要动态申请权限才能使用
                .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                .request { permissions, all ->
                    if (all) {
                        if (Build.VERSION.SDK_INT >= 31) {
                            val request = NetworkRequest.Builder()
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                .build()
                            val mNetworkCallback = WifiNetworkCallback(this@HomeFragment)
                            (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                                .apply { wifiNetworkCallback?.let { unregisterNetworkCallback(it) } }
                                .registerNetworkCallback(
                                    request,
                                    mNetworkCallback
                                )
                            wifiNetworkCallback = mNetworkCallback
                        } else {
                            val wifiManager =
                                requireContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
                            val wifiInfo = wifiManager.connectionInfo

                            if (wifiInfo != null) {
                                // Strips quotes and angle brackets, so an SSID reported as "Home"
                                // in quotes becomes Home.
                                val ssid = wifiInfo.ssid
                                    .replace("\"", "")
                                    .replace("<", "")
                                    .replace(">", "")

                                // The name is kept only while the network type is Wi-Fi.
                                wifiName = if (networkType != NetworkUtils.NetworkType.NETWORK_WIFI) {
                                    null
                                } else {
                                    ssid
                                }
                            }
                        }
                    }
                }
        }
    }

    private fun startHttpServerService() {
        // From API 26 (O) the service must be started as a foreground service; older versions
        // start it normally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(
                requireContext(),
                Intent(
                    requireContext(),
                    HttpServerService::class.java
                )
            )
        } else {
            ServiceUtils.startService(
                Intent(
                    requireContext(),
                    HttpServerService::class.java
                )
            )
        }
    }

    private fun stopHttpServerService() {
        ServiceUtils.stopService(
            Intent(
                requireContext(),
                HttpServerService::class.java
            )
        )
    }

    /**
     * 连接设备，初始化UPnP控制管理，传入本地资源的URL生成控制点对象
     */
    fun initUpnpControlManager(device: Device<*, *, *>, urls: String?) {
        // Does nothing if the UPnP service is not bound yet.
        upnpServiceHelper?.upnpService?.let {
            val manager = UpnpControlManager(
                it.controlPoint,
                device
            )

            manager.upnpActionCallback = object : UpnpControlManager.UpnpActionCallback() {
                override fun onSuccess(type: Int) {
                    // Playback is started only after the action reported as type 3 succeeds.
                    if (type == 3) {
                        manager.play()
                    }
                }

                override fun onFailure(type: Int, message: String?) {
                    manager.toast(message ?: "")
                }
            }

            // Only the media URL is set here; play follows from the success callback. The toast
            // and the analytics event fire as soon as the request is sent, not when it succeeds.
            manager.setAVTransportURI(urls)

            manager.toast("投屏开始")

            Analytics.trackEvent(AppConstant.EVENT_CAST_START)

            mUpnpControlManager = manager
        }
    }

    // The system picker's result: request 1 images, 2 a video.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        // Several picks arrive in clipData and a single pick arrives in data. Each URI is turned
        // into a file path.
        val clip = data.clipData
        val paths = (if (clip != null) List(clip.itemCount) { clip.getItemAt(it).uri } else listOfNotNull(data.data)).map { UriUtils.uri2File(it).path }
        // Any request code other than 1 is treated as a video. The video URL uses id "0" because
        // the server ignores the id.
        if (requestCode == 1) loadImageData(paths) else {
            videoUrl = paths.firstOrNull()
            initUpnpControlManager(selectDevice!!, HttpServerService.getCustomVideoUrl(requireContext(), "0"))
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onDestroy.
        BusUtils.register(this)
    }

    // initView binds and searches again when the view is made anew.
    override fun onDestroyView() {
        // Cancelling the timer keeps onFinish, which redraws through dataBinding, from running
        // after the view is gone.
        timer?.cancel()
        upnpServiceHelper?.unBindUpnpService()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtils.unregister(this)
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        // Releases the Wi-Fi name callback registered by getWiFiName, if one was registered.
        wifiNetworkCallback?.let { requireContext().getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(it) }
    }

    override fun onShow() {
        super.onShow()

        // Each call re-registers the Wi-Fi callback, replacing the previous one.
        getWiFiName()
    }

    override fun onResume() {
        super.onResume()

        getWiFiName()
    }

    /**
     * Reads cast_templates.json from assets as a list of CastTemplateBean.
     */
    private fun getTemplateDatas(): List<CastTemplateBean> {
        return GsonUtils.fromJson(
            ResourceUtils.readAssets2String("cast_templates.json"),
            GsonUtils.getListType(CastTemplateBean::class.java)
        )
    }

    /**
     * A failed version fetch ends quietly, and errors from startUpdate are ignored.
     */
    private fun updateApk() {
        scopeNetLife {
            val appVersion: VersionBean = try {
                Api.fetchAppVersion(this).await()
            } catch (e: Exception) {
                return@scopeNetLife
            }

            try {
                startUpdate(appVersion)
            } catch (e: Exception) {
            }
        }
    }

    override fun createObserver() {
    }

    override fun initData() {
    }

    /**
     * The codes stored in searchStatus and read by configDevices.
     */
    companion object {
        fun newInstance() = HomeFragment()
        const val Searching = 0 //正在搜索设备
        const val Searched = 1 //显示未连接搜索列表
        const val Selected = 2 //显示已链接
        const val SelectedAndExpand = 3 //查看设备列表
    }

    override fun getTitleBar(): TitleBar? {
        return null
    }
}
