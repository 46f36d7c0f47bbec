/*
 * Provides a base activity that fixes font scaling at 1.0, locks the screen to portrait by
 * default, and sets content either through initDataBinding or from layoutId(). It then styles the
 * system bars with ImmersionBar and calls initView followed by createObserver. It listens for
 * network changes from onCreate until onDestroy and hides the soft keyboard when a touch lands
 * outside the focused EditText. Subclasses must call useDataBinding(true) before super.onCreate,
 * because the flag is read only once, inside onCreate.
 */
package cn.garberio.tangram.core.base

import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.ext.getTAG
import cn.garberio.tangram.core.ext.toast
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.gyf.immersionbar.ImmersionBar

/**
 * BaseActivity 获取字体变大适配影响
 */
abstract class BaseActivity: AppCompatActivity(),NetworkUtils.OnNetworkStatusChangedListener {


    /**
     * Read only in onCreate; when true, setContentView(layoutId()) is skipped, so initDataBinding
     * must set the content view itself.
     */
    private var useDataBinding = false

    override fun getResources(): Resources {
        // Every call builds a fresh configuration context and forces fontScale to 1.0, so
        // scaledDensity equals density and sp sizes match dp; with density 3.0, 14sp renders as
        // 42px whatever the system font size is.
        val configContext = createConfigurationContext(super.getResources().configuration)
        return configContext.resources.apply {
            //固定字体缩放的倍数，这里是1.0
            configuration.fontScale = 1.0f //0.85 小、0.1.0 normal、1.15 大、1.3 超大
            displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(getTAG(),"onCreate")
        //总是竖屏
        if (isAlwaysPortrait()){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // 使用 DataBinding
        if (useDataBinding){
            initDataBinding()
        } else{
            setContentView(layoutId())
        }

        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(true)//状态栏的问题
            keyboardEnable(true)//解决软键盘与底部输入框冲突问题
            statusBarDarkFont(true)//true 暗色  False 白色
            statusBarDarkFont(resources.getBoolean(R.bool.statusBarDarkfont))//true 暗色  False 白色
            //导航栏图标是否为深色
            navigationBarDarkIcon(resources.getBoolean(R.bool.navigationBarDarkicon))
        }.init()

        // initView runs before createObserver, so observers can rely on the views already being
        // set up.
        initView(savedInstanceState)
        createObserver()

        // Paired with the unregister call in onDestroy; the callbacks below show a toast on every
        // disconnect and reconnect.
        NetworkUtils.registerNetworkStatusChangedListener(this)
    }

    /**
     * 设置是否使用视图绑定
     * @param useDataBinding Boolean
     */
    fun useDataBinding(useDataBinding: Boolean){
        this.useDataBinding = useDataBinding
    }

    /**
     * 初始化数据绑定
     */
    open fun initDataBinding(){}

    override fun onDisconnected() {
        LogUtils.e(">>>> onDisconnected")
        toast("网络断开了")
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        LogUtils.e(">>>> onConnected: ${networkType.name}")
        toast("网络已恢复")
    }

    /**
     * 布局文件id
     */
    abstract fun layoutId():Int

    /**
     * 初始化view
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 创建 LiveData 观察者
     */
    abstract fun createObserver()

    override fun onDestroy() {
        super.onDestroy()
        Log.d(getTAG(),"onDestroy")
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
    }

    open fun isAlwaysPortrait():Boolean =true


    /**
     * 触摸事件
     * 一律跳过
     * */
    open fun interceptTouchEvent(): Boolean {
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // When a subclass returns true, the keyboard handling below is skipped and the event is
        // dispatched unchanged.
        if (interceptTouchEvent()) {
            return super.dispatchTouchEvent(ev)
        }
        // Only the initial press is checked, and the event is always passed on afterwards, so the
        // keyboard hides without consuming the touch.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            currentFocus?.let {
                //判断当前View 是否在触摸范围内
                if (isShouldHideKeyboard(it, ev)) {
                    KeyboardUtils.hideSoftInput(this)
                    it.clearFocus()
                }
            }

        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * 判断当前View是否在触摸范围内
     *
     * @param v     当前focusView
     * @param event 触摸坐标
     * @return true代表需要隐藏，反之亦反之
     */
    private fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.height
            val right = left + v.width
            // Raw coordinates are screen-based, matching getLocationOnScreen, and the bounds are
            // strict, so a touch exactly on an edge counts as outside; for an EditText at
            // (100,200) sized 300x80, a tap at (50,250) returns true.
            return !(event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom)
        }
        return false
    }

}
