/*
 * Receives the outcome of a Google UMP consent-information update on behalf of the main activity.
 * A failure is logged as a warning under the activity's log tag. A success asks
 * UserMessagingPlatform to load and show the consent form if one is required, and passes a
 * ConsentDismissListener bound to the same activity.
 */
package app.ui;

import android.util.Log;

import com.obtarel.masaaibible.MainActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;

public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final MainActivity activity;

    public ConsentInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public void onConsentInfoUpdateFailure(FormError formError) {
        // The error code and message are formatted as "code: message", so code 2 with message
        // "timeout" logs "2: timeout".
        Log.w(this.activity.logTag, String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(formError.getErrorCode()), formError.getMessage()}, 2)));
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public void onConsentInfoUpdateSuccess() {
        int i = MainActivity.DEFAULT_FLAGS;
        MainActivity mainActivity = this.activity;
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity, new ConsentDismissListener(mainActivity));
    }
}
