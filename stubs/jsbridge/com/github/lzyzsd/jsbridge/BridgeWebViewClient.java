// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the bridge's WebViewClient; the app registers no handler, so it neither injects the page-side bridge nor takes its yy:// messages (android.webkit.WebViewClient's defaults).
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    public BridgeWebViewClient(BridgeWebView webView) {}
}
