/*
 * Base AsyncTask that keeps a StateProvider for subclasses and, once background work finishes,
 * passes the String result to onPostResult. The default onPostResult clears the pending
 * ItemCardBinding's current task and tells it to start the next one. Subclasses that override it
 * call super so that queue keeps moving.
 */
package ui.bridge;

import android.os.AsyncTask;

import binding.ItemCardBinding;

import common.StateProvider;

public abstract class CallbackAsyncTask extends AsyncTask {

    public final StateProvider listener;

    /**
     * Assigned from outside; if it is still null when the task finishes, completion triggers
     * nothing.
     */
    public ItemCardBinding pendingCallback;

    public CallbackAsyncTask(StateProvider stateProvider) {
        this.listener = stateProvider;
    }

    public void onPostResult(String str) {
        ItemCardBinding itemCardBinding = this.pendingCallback;
        if (itemCardBinding != null) {
            itemCardBinding.currentTask = null;
            itemCardBinding.startNext();
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object obj) {
        onPostResult((String) obj);
    }
}
