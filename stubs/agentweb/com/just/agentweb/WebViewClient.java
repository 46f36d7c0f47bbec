// Stand-in for AgentWeb's WebViewClient (com.just.agentweb): android.webkit.WebViewClient that keeps navigation inside the WebView.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
