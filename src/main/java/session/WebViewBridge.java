/*
 * Shared through INSTANCE; callMethod accepts a web view, a method name and any number of
 * arguments.
 */
package session;

import android.webkit.WebView;

/**
 * Made-up type for ui.bridge: the call it makes on an ad session's web view. No ad script runs in
 * this app, so the call does nothing.
 */
public final class WebViewBridge {
    public static final WebViewBridge INSTANCE = new WebViewBridge();

    public void callMethod(WebView webView, String method, Object... args) {
    }
}
