// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb): android.webkit.WebChromeClient that also drives AgentWeb's progress indicator.
package com.just.agentweb;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (view == null || !(view.getParent() instanceof ViewGroup)) return;
        ViewGroup frame = (ViewGroup) view.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            if (child instanceof AgentWeb.Indicator) {
                ((AgentWeb.Indicator) child).setProgress(newProgress);
                child.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /** File chooser of old WebViews (before onShowFileChooser); no chooser is offered here. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        if (uploadFile != null) uploadFile.onReceiveValue(null);
    }
}
