/*
 * A title-bar fragment that inflates fragment_question and adds no data loading or observers of
 * its own. Its immersion bar setup fits the title bar below the status bar, uses dark status-bar
 * text and a white navigation bar. The fragment is subscribed to the event bus from onStart until
 * onDestroy.
 */
package cn.garberio.screencast.ui.home

import android.os.Bundle
import android.view.View

import cn.garberio.app.foundation.core.base.AppTitleBarFragment
import cn.garberio.screencast.R
import cn.garberio.screencast.databinding.FragmentQuestionBinding

import com.blankj.utilcode.util.BusUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar

class QuestionFragment : AppTitleBarFragment<FragmentQuestionBinding>() {

    override fun layoutId(): Int {
        return R.layout.fragment_question
    }
    /**
     * keyboardEnable lets the layout adjust when the soft keyboard opens.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this, false).run {
            titleBar(dataBinding.titleBar)
            navigationBarColor(R.color.white)
            statusBarDarkFont(true)
            keyboardEnable(true)
            init()
        }
    }
    override fun getTitleBar(): TitleBar {
        return dataBinding.titleBar
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
    }

    override fun initData() {

    }

    override fun createObserver() {

    }

    override fun onStart() {
        super.onStart()
        //注册事件总线订阅
        BusUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        //注销事件总线订阅
        BusUtils.unregister(this)
    }


}
