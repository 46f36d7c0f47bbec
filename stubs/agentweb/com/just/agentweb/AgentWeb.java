// Stand-in for AgentWeb (com.just.agentweb): puts an android.webkit.WebView (with an optional progress indicator) into a parent and loads a url or html into it.
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    public interface WebCreator { WebView getWebView(); }
    public interface UrlLoader { void loadData(String data, String mimeType, String encoding); }
    public interface WebLifeCycle { void onPause(); void onResume(); void onDestroy(); }

    /** Thin top bar showing the page load progress; driven by {@link WebChromeClient#onProgressChanged}. */
    static class Indicator extends ProgressBar {
        Indicator(Context c, int color) {
            super(c, null, android.R.attr.progressBarStyleHorizontal);
            setMax(100);
            setProgressTintList(ColorStateList.valueOf(color));
        }
    }

    private final Context context;
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    private Integer indicatorColor;
    private android.webkit.WebChromeClient chromeClient;
    private android.webkit.WebViewClient viewClient;
    private WebView webView;
    private FrameLayout frame;

    private AgentWeb(Context context) { this.context = context; }

    public static AgentWeb with(Activity activity) { return new AgentWeb(activity); }

    public static AgentWeb with(Fragment fragment) { return new AgentWeb(fragment.requireContext()); }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) { this.parent = parent; this.params = params; return this; }

    public AgentWeb useDefaultIndicator(int color) { indicatorColor = color; return this; }

    public AgentWeb setWebChromeClient(android.webkit.WebChromeClient client) { chromeClient = client; return this; }

    public AgentWeb setWebViewClient(android.webkit.WebViewClient client) { viewClient = client; return this; }

    public AgentWeb setWebView(WebView view) { webView = view; return this; }

    /** Builds the view tree: the WebView (given or new) and the indicator in a frame added to the parent. */
    public AgentWeb createAgentWeb() {
        if (webView == null) webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(viewClient != null ? viewClient : new WebViewClient());
        webView.setWebChromeClient(chromeClient != null ? chromeClient : new WebChromeClient());
        frame = new FrameLayout(context);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (indicatorColor != null) {
            int h = (int) (3 * context.getResources().getDisplayMetrics().density);
            frame.addView(new Indicator(context, indicatorColor), new FrameLayout.LayoutParams(-1, h, Gravity.TOP));
        }
        if (parent != null) parent.addView(frame, params != null ? params : new ViewGroup.LayoutParams(-1, -1));
        return this;
    }

    /**
     * In the AgentWeb library, createAgentWeb and ready return a separate pre-load object, and go
     * or get returns the AgentWeb; in this stub, ready, go and get all return this same instance.
     */
    public AgentWeb ready() { return this; }

    public AgentWeb go(String url) { webView.loadUrl(url); return this; }

    public AgentWeb get() { return this; }

    public WebCreator getWebCreator() { return () -> webView; }

    /**
     * AgentWeb's UrlLoader also offers loadUrl, reload and other calls; this stub's offers only
     * loadData, which it passes straight to the WebView.
     */
    public UrlLoader getUrlLoader() { return (data, mimeType, encoding) -> webView.loadData(data, mimeType, encoding); }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            public void onPause() { webView.onPause(); }
            public void onResume() { webView.onResume(); }
            public void onDestroy() {
                if (frame.getParent() instanceof ViewGroup) ((ViewGroup) frame.getParent()).removeView(frame);
                frame.removeView(webView);
                webView.destroy();
            }
        };
    }
}
