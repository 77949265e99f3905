package com.meltabex.app.global;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript on that opens links in itself.
 */
public class OWebView extends WebView {

    public OWebView(Context context) {
        super(context);
    }

    public OWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the page and runs onLoaded, when given, once it has finished.
     */
    public void loadDetailUrl(String url, final Runnable onLoaded) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }
        });
        if (url != null) {
            loadUrl(url);
        }
    }

    public void loadDetailDataAsync(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
