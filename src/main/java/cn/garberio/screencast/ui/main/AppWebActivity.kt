/*
 * Displays either a remote page or an HTML string in an AgentWeb view under a title bar, both
 * chosen by intent extras. initView reads the "title", "url" and "content" extras, builds the
 * AgentWeb inside the webcontent container, and loads the url if there is one, otherwise the
 * content. The progress callback rewrites the title bar as loading goes on. The left title-bar
 * button steps back through web history before closing, and onDestroy passes destruction on to the
 * AgentWeb lifecycle.
 */
package cn.garberio.screencast.ui.main

import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import cn.garberio.tangram.core.base.BaseActivity
import cn.garberio.tangram.core.databinding.FragmentWebBinding
import cn.garberio.tangram.core.ui.fragment.web.themeColor
import com.blankj.utilcode.util.KeyboardUtils
import com.drake.brv.R
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient

class AppWebActivity : BaseActivity(), OnTitleBarListener {

    /**
     * Set only in initView, and stays null when both url and content are empty; every later use
     * checks for null.
     */
    private var mAgentWeb: AgentWeb? = null
    private var title: String = ""
    private var url: String = ""
    private var content: String = ""
    private lateinit var dataBinding: FragmentWebBinding


    override fun layoutId(): Int {
        return cn.garberio.tangram.core.R.layout.fragment_web
    }

    override fun createObserver() {
    }


    override fun initView(savedInstanceState: Bundle?) {
        dataBinding = FragmentWebBinding.inflate(layoutInflater)
        setContentView(dataBinding.root)
        dataBinding.titleBar.setOnTitleBarListener(this)
        title = intent.getStringExtra("title") ?: ""
        url = intent.getStringExtra("url") ?: ""
        content = intent.getStringExtra("content") ?: ""
        dataBinding.titleBar.setTitle(title)
        val web = AgentWeb.with(this)
            .setAgentWebParent(
                dataBinding.webcontent,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator(themeColor(this, R.attr.colorPrimary))
            .setWebChromeClient(object : WebChromeClient() {
                // At 100 the title extra wins, falling back to the page title when the extra is
                // empty; below 80 a loading text is shown; from 80 to 99 the page title is shown.
                // For example, with title "Help", progress 50 shows the loading text, 90 the
                // page's own title, and 100 "Help".
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    if (newProgress == 100) {
                        if (title.isEmpty()) {
                            dataBinding.titleBar.setTitle(view?.title ?: "")
                        } else {
                            dataBinding.titleBar.setTitle(title)
                        }
                    } else if (newProgress < 80) {
                        dataBinding.titleBar.setTitle("加载中...")
                    } else {
                        dataBinding.titleBar.setTitle(view?.title ?: "")
                    }

                    super.onProgressChanged(view, newProgress)
                }
            })
            .createAgentWeb()
            .ready()
        // A non-empty url takes priority; content is used only when url is empty.
        if (url.isNotEmpty()) {
            mAgentWeb = web.go(url)
        } else if (content.isNotEmpty()) {
            mAgentWeb = web.get()
            // Content is rendered as an HTML string in UTF-8 rather than fetched from a URL.
            // Base64, so that % and # in the html are not read as URL escapes and a fragment.
            mAgentWeb?.urlLoader?.loadData(android.util.Base64.encodeToString(content.toByteArray(), android.util.Base64.NO_PADDING), "text/html; charset=utf-8", "base64")
        }
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onLeftClick(titleBar: TitleBar) {
        KeyboardUtils.hideSoftInput(this)
        if (mAgentWeb != null) {
            // Back navigation inside the WebView is tried before the activity is finished.
            if (mAgentWeb!!.webCreator.webView.canGoBack()) {
                mAgentWeb!!.webCreator.webView.goBack()
            } else {
                finish()
            }
        }
    }

}
