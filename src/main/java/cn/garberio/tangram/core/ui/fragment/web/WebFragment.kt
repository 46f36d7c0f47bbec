/*
 * A fragment with a title bar that shows either a URL or an HTML string in an AgentWeb page built
 * on a BridgeWebView. initView reads title, url and content from the arguments and builds the web
 * view. Its chrome client drives the title bar from load progress. Its web view client routes URL
 * loads through a subclass hook, then the JS bridge, then the default. Subclasses extend it
 * through the open hooks configJsBridge, shouldOverrideUrlLoading, onWebImageUrl,
 * enableWebViewGoBack and backPage. mAgentWeb stays null when neither url nor content is given,
 * and the lifecycle and back handling then fall through to the fragment's own behaviour.
 */
package cn.garberio.tangram.core.ui.fragment.web

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout

import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.base.TitleBarFragment
import cn.garberio.tangram.core.databinding.FragmentWebBinding

import com.blankj.utilcode.util.KeyboardUtils
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.hjq.bar.TitleBar
import com.just.agentweb.AgentWeb

/**
 * 读取主题中某个属性对应的颜色值
 */
fun themeColor(context: Context, attrRes: Int): Int {
    // If the theme lacks the attribute, resolveAttribute leaves data at its initial 0, so the
    // result is 0.
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attrRes, typedValue, true)
    return typedValue.data
}

open class WebFragment:  TitleBarFragment<FragmentWebBinding>(){

    private var mAgentWeb: AgentWeb? = null
    /**
     * Title from the arguments; when empty, the page's own title is shown once loading completes.
     */
    private var title: String = ""
    private var url: String = ""
    private var content: String = ""
    private lateinit var bridgeWebView:BridgeWebView

    override fun onLeftClick(titleBar: TitleBar?) {
        backPage()
    }

    open fun backPage() {
        // The keyboard is hidden whichever way the back action then goes, web history or fragment.
        KeyboardUtils.hideSoftInput(activity)
        // If going back is disabled, the normal back action runs. Otherwise the web history is
        // popped first. When nothing was loaded, mAgentWeb is null and the normal back action runs.
        if (!enableWebViewGoBack()) {
            super.onLeftClick(getTitleBar())
            return
        }
        if (mAgentWeb != null) {
            if (mAgentWeb!!.webCreator.webView.canGoBack()) {
                mAgentWeb!!.webCreator.webView
                    .goBack()
            } else {
                super.onLeftClick(getTitleBar())
            }
        } else {
            super.onLeftClick(getTitleBar())
        }
    }

    override fun createObserver() {

    }

    override fun layoutId(): Int {
        return R.layout.fragment_web
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Without arguments all three fields stay empty, no page is loaded and mAgentWeb stays
        // null.
        val bundle = arguments
        if (bundle != null) {
            title = bundle.getString("title", "")
            url = bundle.getString("url", "")
            content = bundle.getString("content", "")
        }
        dataBinding.titleBar.title = title
        // Must be assigned before getWebViewClient() runs below, because that client wraps
        // BridgeWebViewClient(bridgeWebView), and reading the lateinit property earlier would
        // throw.
        bridgeWebView  = BridgeWebView(context)
        // The progress indicator uses the theme's colorPrimary, or -1 when no context is attached.
        val webPre = AgentWeb.with(this)
            .setAgentWebParent(dataBinding.webcontent, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(
                if (context != null) themeColor(requireContext(),R.attr.colorPrimary) else -1
            )
            .setWebChromeClient(object :com.just.agentweb.WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // Title by progress: below 80 a loading placeholder, 80 to 99 the page's
                    // title, and at 100 the argument title if given, otherwise the page's title.
                    // For example, 50 shows the placeholder, 90 the page title, and 100 with title
                    // "Help" shows "Help".
                    if (newProgress == 100) {
                        if (title.isNullOrEmpty()) {
                            dataBinding.titleBar.title = view?.title ?: ""
                        } else {
                            dataBinding.titleBar.title = title
                        }
                    } else if (newProgress < 80) {
                        dataBinding.titleBar.title = "加载中..."
                    } else {
                        dataBinding.titleBar.title = view?.title ?: ""
                    }
                    super.onProgressChanged(view, newProgress)
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    return super.onShowFileChooser(
                        webView,
                        filePathCallback,
                        fileChooserParams
                    )
                }

                override fun openFileChooser(uploadFile: ValueCallback<Uri?>?, acceptType: String?, capture: String?) {
                    super.openFileChooser(uploadFile, acceptType, capture)
                }
            })
            .setWebViewClient(getWebViewClient())
            .setWebView(bridgeWebView).createAgentWeb().ready()
        // Runs before go() or loadData() so a subclass can register its handlers before the page
        // loads.
        configJsBridge(bridgeWebView)
        // url wins over content when both are given.
        if (url.isNotEmpty()) {
            mAgentWeb = webPre.go(url)
        } else if (content.isNotEmpty()) {
            mAgentWeb = webPre.get()
            // Base64, so that % and # in the html are not read as URL escapes and a fragment.
            mAgentWeb?.urlLoader?.loadData(android.util.Base64.encodeToString(content.toByteArray(), android.util.Base64.NO_PADDING), "text/html; charset=utf-8", "base64")
        }

        mAgentWeb?.webCreator?.webView?.run {
            // Consumes every long press; only image hits are reported, with hitTestResult.extra
            // holding the image URL.
            setOnLongClickListener {
                val hitTestResult = hitTestResult
                if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                    onWebImageUrl(hitTestResult.extra)
                }
                true
            }
        }

    }

    override fun initData() {
    }

    override fun onPause() {
        // Each lifecycle event reaches the web view only when a page was loaded.
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()

        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun getTitleBar(): TitleBar? {
        return dataBinding.titleBar
    }

    private fun getWebViewClient(): com.just.agentweb.WebViewClient {
        return object : com.just.agentweb.WebViewClient() {

            /**
             * Created once per client and shared by both shouldOverrideUrlLoading overloads and
             * onPageFinished.
             */
            var mBridgeWebViewClient = BridgeWebViewClient(bridgeWebView)

            /**
             * Order is subclass hook, then the bridge client, then AgentWeb's default; the first
             * that returns true stops the chain.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (this@WebFragment.shouldOverrideUrlLoading(view, url)) {
                    return true
                }
                return if (mBridgeWebViewClient.shouldOverrideUrlLoading(view, url)) {
                    true
                } else super.shouldOverrideUrlLoading(view, url)
            }

            /**
             * Same chain for the request-based overload, using the request's URL as a string.
             */
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (this@WebFragment.shouldOverrideUrlLoading(view, request.url.toString())) {
                    return true
                }
                return if (mBridgeWebViewClient.shouldOverrideUrlLoading(
                        view,
                        request.url.toString()
                    )
                ) {
                    true
                } else super.shouldOverrideUrlLoading(view, request)

            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url : String) {
                super.onPageFinished(view, url)
                // Called after AgentWeb's own handling so the bridge client also sees each
                // finished page.
                mBridgeWebViewClient.onPageFinished(view, url)
            }
        }
    }


    /**
     * Return true to take over a URL; neither the bridge nor the default client then sees it.
     */
    open fun shouldOverrideUrlLoading(view: WebView, url: String):Boolean{
        return false
    }

    /**
     * Receives the same BridgeWebView that backs the page.
     */
    open fun configJsBridge(webView: BridgeWebView?) {

    }

    open fun onWebImageUrl(url:String?){

    }

    /**
     * 返回时是否先回退网页历史
     * @return true 时网页可回退则先回退网页
     */
    open fun enableWebViewGoBack(): Boolean {
        // With the default false, backPage leaves the page without walking the web history.
        return false
    }

}
