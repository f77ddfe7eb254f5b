// Stand-in for UMP's ConsentForm (only its dismiss listener is used).
package com.google.android.ump;

/**
 * No show method, unlike UMP's form.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
