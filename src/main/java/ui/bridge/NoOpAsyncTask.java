/*
 * Background work that only clears the shared StateProvider value and returns null. The inherited
 * onPostResult then just advances the pending binding.
 */
package ui.bridge;

import common.StateProvider;

public final class NoOpAsyncTask extends CallbackAsyncTask {
    public NoOpAsyncTask(StateProvider stateProvider) {
        super(stateProvider);
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        this.listener.value = null;
        return null;
    }
}
