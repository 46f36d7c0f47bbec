// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the WebView that hosts the JavaScript bridge.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
