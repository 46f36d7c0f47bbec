// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): consumes the bridge's yy:// message urls and installs window.WebViewJavascriptBridge when a page finishes.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    static final String SCHEME = "yy://";
    /** Page side of the bridge: messages leave through yy:// navigations; the ready event tells the page it is there. */
    static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var f=document.createElement('iframe');f.style.display='none';document.documentElement.appendChild(f);"
            + "function send(m){f.src='" + SCHEME + "'+encodeURIComponent(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={send:function(d,cb){send({data:d});},"
            + "callHandler:function(h,d,cb){send({handlerName:h,data:d});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) { this.webView = webView; }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url != null && url.startsWith(SCHEME);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.evaluateJavascript(SCRIPT, null);
    }
}
