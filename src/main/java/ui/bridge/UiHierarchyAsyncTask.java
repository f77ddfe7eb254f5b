/*
 * Sends a JSON view hierarchy to the web views of chosen ad sessions. In mode 0, doInBackground
 * always turns the payload into a String. In other modes it does so only when the payload differs
 * from the last one held in the StateProvider, and it then stores the new payload there.
 * onPostResult passes the string to each registered session whose id is in viewIds and whose
 * publisher was not updated after startTime, and sets that publisher's state. It then calls super
 * so the next queued task starts.
 */
package ui.bridge;

import adsession.AdSession;

import android.text.TextUtils;

import common.StateProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import json.JsonUtils;

import org.json.JSONObject;

import publisher.SessionStatePublisher;

import session.SessionRegistry;
import session.WebViewBridge;

public final class UiHierarchyAsyncTask extends CallbackAsyncTask {
    /**
     * Mode 0 sends the payload unconditionally and sets state 3; any other value sends only
     * changed payloads and sets state 2.
     */
    public final int mode;
    public final JSONObject payload;

    /**
     * Copied in the constructor, so later changes to the caller's set do not change which sessions
     * are targeted.
     */
    public final HashSet viewIds;
    /**
     * Compared with each publisher's lastUpdateTime; a publisher updated after this moment is
     * skipped, so this result does not replace a later update.
     */
    public final long startTime;

    public UiHierarchyAsyncTask(StateProvider stateProvider, HashSet set, JSONObject jsonObject, long startTime, int i) {
        super(stateProvider);
        this.mode = i;
        this.viewIds = new HashSet(set);
        this.payload = jsonObject;
        this.startTime = startTime;
    }

    @Override // ui.bridge.CallbackAsyncTask
    public final void onPostResult(String str) {
        SessionStatePublisher publisher;
        int i = this.mode;
        WebViewBridge bridge = WebViewBridge.INSTANCE;
        long startTime = this.startTime;
        HashSet set = this.viewIds;
        switch (i) {
            case 0:
                SessionRegistry registry = SessionRegistry.instance;
                if (registry != null) {
                    // Iterates a read-only view of the registry's sessions; if no registry exists,
                    // nothing is sent.
                    Iterator it = Collections.unmodifiableCollection(registry.sessions).iterator();
                    while (it.hasNext()) {
                        AdSession session = (AdSession) it.next();
                        if (set.contains(session.id)) {
                            publisher = session.publisher;
                            // Once a publisher is at state 3, later mode-0 results are not sent to
                            // it, even if their startTime is newer.
                            if (startTime >= publisher.lastUpdateTime && publisher.state != 3) {
                                publisher.state = 3;
                                bridge.callMethod(publisher.getWebView(), "setNativeViewHierarchy", str, publisher.sessionId);
                            }
                        }
                    }
                }
                // Runs even when no session was called, so the pending binding always advances.
                super.onPostResult(str);
                return;
            default:
                // A null result, which doInBackground returns when the payload matched the
                // previous one, skips all sending.
                if (!TextUtils.isEmpty(str)) {
                    SessionRegistry registry2 = SessionRegistry.instance;
                    if (registry2 != null) {
                        Iterator it2 = Collections.unmodifiableCollection(registry2.sessions).iterator();
                        while (it2.hasNext()) {
                            AdSession session2 = (AdSession) it2.next();
                            if (set.contains(session2.id)) {
                                publisher = session2.publisher;
                                // Unlike mode 0, there is no state check here: a publisher already
                                // at 2 or 3 still receives the hierarchy and is set to 2.
                                if (startTime >= publisher.lastUpdateTime) {
                                    publisher.state = 2;
                                    bridge.callMethod(publisher.getWebView(), "setNativeViewHierarchy", str, publisher.sessionId);
                                }
                            }
                        }
                    }
                }
                super.onPostResult(str);
                return;
        }
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        String str;
        switch (this.mode) {
            case 0:
                return this.payload.toString();
            default:
                JSONObject current = this.payload;
                StateProvider stateProvider = this.listener;
                JSONObject previous = (JSONObject) stateProvider.value;
                if (JsonUtils.jsonEquals(current, previous)) {
                    str = null;
                } else {
                    // Stored before returning so the next task compares against it; for example,
                    // two identical payloads in a row yield a string and then null.
                    stateProvider.value = current;
                    str = current.toString();
                }
                return str;
        }
    }

    @Override // ui.bridge.CallbackAsyncTask, android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                onPostResult((String) obj);
                return;
            default:
                onPostResult((String) obj);
                return;
        }
    }
}
