package cn.garberio.tangram.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

/**
 * Fragment 基类: inflates layoutId(), then runs initImmersionBar, initView, createObserver and
 * initData in that order once the view exists.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Registered with LoadSir on first use, so the state pages (showEmpty/showError/showSuccess)
     * replace the fragment's root view in its parent.
     */
    val loadService: LoadService<*> by lazy { LoadSir.getDefault().register<Any>(requireView()) }

    /**
     * 布局文件id
     */
    abstract fun layoutId(): Int

    /**
     * 初始化view
     */
    abstract fun initView(view: View, savedInstanceState: Bundle?)

    /**
     * 创建 LiveData 观察者
     */
    abstract fun createObserver()

    /**
     * 加载数据
     */
    abstract fun initData()

    /**
     * 沉浸式状态栏，默认不处理
     */
    open fun initImmersionBar() {}

    /**
     * Called each time the fragment becomes visible: on resume while not hidden, and when it is
     * shown again after being hidden.
     */
    open fun onShow() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        initView(view, savedInstanceState)
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) onShow()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) onShow()
    }
}
