/*
 * Per-session state for an ad web view: public, mutable fields plus an abstract accessor for the
 * view.
 */
package publisher;

import android.webkit.WebView;

/** Made-up type for ui.bridge: the state ui.bridge reads and writes for one ad session's web view. */
public abstract class SessionStatePublisher {
    public long lastUpdateTime;
    public int state;
    public String sessionId;

    public abstract WebView getWebView();
}
