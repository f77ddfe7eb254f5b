/*
 * currentTask is a plain public field, and startNext returns without doing anything.
 */
package binding;

/**
 * Made-up type for ui.bridge (a copy of an ad SDK's web-view tasks): the queue its tasks report to.
 * Only the members those tasks use; no ad session exists in this app, so nothing is queued.
 */
public class ItemCardBinding {
    public Object currentTask;

    public void startNext() {
    }
}
