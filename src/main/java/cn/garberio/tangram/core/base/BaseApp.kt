package cn.garberio.tangram.core.base

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.base.titlebar.CustomTitleBarStyle
import cn.garberio.tangram.core.kit.permission.PermissionInterceptor
import cn.garberio.tangram.core.net.exception.BusinessException
import cn.garberio.tangram.core.ui.dialog.CustomStyle
import cn.garberio.tangram.core.ui.emptyview.EmptyCallback
import cn.garberio.tangram.core.ui.emptyview.EmptyConfig
import cn.garberio.tangram.core.ui.emptyview.LoadingCallback
import com.blankj.utilcode.util.BusUtilsRegistry
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.drake.statelayout.StateConfig
import com.hjq.bar.TitleBar
import com.hjq.gson.factory.GsonFactory
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.kingja.loadsir.core.LoadSir
import com.kongzue.dialogx.DialogX
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import net.mikaelzero.mojito.Mojito
import net.mikaelzero.mojito.interfaces.IMojitoConfig
import net.mikaelzero.mojito.loader.glide.GlideImageLoader
import net.mikaelzero.mojito.view.sketch.SketchImageLoadFactory

/**
 * Performs app-wide setup: the refresh-layout texts and defaults in the constructor, then in
 * onCreate the singleton reference, an app-scoped ViewModelStore, and global configuration for the
 * utility, toast, title bar, storage, state-page, dialog, permission, JSON and image-preview
 * libraries. Because it is a ViewModelStoreOwner, getAppViewModelProvider hands out ViewModels
 * shared across every screen for the life of the process. Anything that reads instance or the
 * store must run after onCreate, since both are lateinit and are assigned there.
 */
open class BaseApp : Application(), ViewModelStoreOwner {

    companion object {
        /**
         * Holds the Application rather than an activity, so the static reference lives as long as
         * the process; reading it before onCreate throws UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: BaseApp
    }


    private lateinit var mAppViewModelStore: ViewModelStore
    /**
     * Created lazily by getAppFactory and reused on later calls.
     */
    private var mFactory: ViewModelProvider.Factory? = null


    init {
        // Runs during construction, before onCreate, so the static header and footer texts and the
        // default creators are in place before any SmartRefreshLayout is inflated.
        initSmartRefresh()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        mAppViewModelStore = ViewModelStore()
        Utils.init(this)
        BusUtilsRegistry.registerAll()
        Toaster.init(this)
        TitleBar.setDefaultStyle(CustomTitleBarStyle())
        // MMKV keeps its files in an mmkv folder inside the app's private files directory.
        MMKV.initialize(this, filesDir.absolutePath + "/mmkv")
        // 自定义 Logcat 日志输出规则
        LogUtils.getConfig().setLogSwitch(false)

        initEmptyView()
        initEmptyLayout()
        initDialogX()
        initPermission()
        setJsonCallback()
        initMojito()
    }

    override val viewModelStore: ViewModelStore get() = mAppViewModelStore

    /**
     * Returns a new provider on each call, but over the same store and factory, so a given
     * ViewModel class resolves to the same instance app-wide.
     */
    fun getAppViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(this, getAppFactory())
    }

    private fun getAppFactory(): ViewModelProvider.Factory {
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return mFactory as ViewModelProvider.Factory
    }

    private fun initSmartRefresh() {
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉刷新"
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新..."
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在加载..."
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放更新"
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成"
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败"
        ClassicsHeader.REFRESH_HEADER_SECONDARY = "释放进入二楼"

        //设置 Footer 文本
        ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉加载更多"
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "释放立即加载"
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "正在刷新..."
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载..."
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成"
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败"
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了"

        // Applies to every SmartRefreshLayout: load-more may trigger even when the content is
        // shorter than the screen, and the footer does not follow the content once no more data is
        // flagged.
        SmartRefreshLayout.setDefaultRefreshInitializer { context, layout ->
            //开始设置全局的基本参数可以被下面的DefaultRefreshHeaderCreator覆盖
            layout.setEnableLoadMoreWhenContentNotFull(true)
            layout.setPrimaryColorsId(R.color.bg_gray, R.color.text_color_light_black)
            layout.setEnableFooterFollowWhenNoMoreData(false)
        }
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            ClassicsHeader(context).setFinishDuration(0).apply {
                setEnableLastTime(false)
                setDrawableSize(14f)
                setTextSizeTitle(12f)
                setDrawableMarginRight(12f)
            }
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context).setFinishDuration(0).apply {
                setDrawableSize(14f)
                setTextSizeTitle(12f)
                setDrawableMarginRight(12f)
            }
        }
    }

    /**
     * 初始化空布局，已弃用，替换为 initEmptyLayout()
     */
    @SuppressLint("UnsafeOptInUsageError")
    @Deprecated("已弃用", ReplaceWith("initEmptyLayout()"))
    private fun initEmptyView() {
        // Registers the empty and loading pages with LoadSir, with the loading page as the one
        // shown first when a target is registered.
        LoadSir.beginBuilder()
            .addCallback(EmptyCallback())
            .addCallback(LoadingCallback())
            .setDefaultCallback(LoadingCallback::class.java) //设置默认加载状态页
            .commit()
    }


    private fun initDialogX() {
        // 初始化 DialogXAndroid
        DialogX.init(this)
        DialogX.DEBUGMODE = false // 控制是否开启调试日志
        DialogX.useHaptic = true
        DialogX.globalStyle = CustomStyle.style()
        DialogX.globalTheme = DialogX.THEME.LIGHT
        DialogX.autoShowInputKeyboard = true
        DialogX.onlyOnePopTip = true

        // Global defaults: dialogs and tip dialogs are not cancelable unless a single dialog
        // overrides this.
        DialogX.cancelable= false
        DialogX.cancelableTipDialog= false
    }


    private fun initPermission(){
        // Every XXPermissions request goes through PermissionInterceptor.
        XXPermissions.setInterceptor(PermissionInterceptor())
    }

    /**
     * 设置监听器，监听 Json 类型解析异常的情况
     */
    private fun setJsonCallback() {
        // Each field type mismatch met during Gson parsing is logged with the owning type, the
        // field name and the JSON token actually received.
        GsonFactory.setJsonCallback { parentType, fieldName, jsonToken ->
            Log.e("GsonFactory", "类型解析异常：" + parentType + " #" + fieldName + "，后台返回的类型为：" + jsonToken)
        }
    }

    private fun initMojito() {
        // 大图预览
        Mojito.initialize(
            GlideImageLoader.with(this),
            SketchImageLoadFactory(),
            object : IMojitoConfig {}
        )
    }

    /**
     * 初始化空布局
     */
    private fun initEmptyLayout(){
        /**
         * 开始缓慢显示动画
         */
        fun View.startWithAnimation() {
            animate().setDuration(0).alpha(0F).withEndAction {
                animate().setDuration(300).alpha(1F)
            }
        }

        /**
         * 有数据的配置
         */
        fun configWithData(stateView: View, tag: Any?) {
            if (tag is EmptyConfig) {
                tag.icon?.let {
                    stateView.findViewById<ImageView>(R.id.img_empty).setImageResource(it)
                }
                stateView.findViewById<TextView>(R.id.tv_title).text = tag.title
                stateView.findViewById<TextView>(R.id.tv_desc).text = tag.desc
            } else if (tag is String) {
                stateView.findViewById<TextView>(R.id.tv_title).text = tag
            } else if (tag is BusinessException) {
                stateView.findViewById<TextView>(R.id.tv_title).text = tag.message
            }
        }

        // Global StateLayout defaults: each state inflates the layouts below, and the empty and
        // error views are filled through configWithData.
        StateConfig.apply {
            emptyLayout = R.layout.layout_empty
            errorLayout = R.layout.layout_error
            loadingLayout = R.layout.layout_loading
            onLoading { }
            onEmpty { configWithData(this, it) }
            onError { configWithData(this, it) }
            onContent { }
        }
    }

}
