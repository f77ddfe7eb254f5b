/*
 * Exposes the AdServices extension version as a single static call; the private constructor keeps
 * the class from being instantiated.
 */
package adservices;

import androidx.privacysandbox.ads.adservices.internal.AdServicesInfo;

/** The AdServices extension version, read by ads-adservices' AdServicesInfo (Kotlin-internal, so this is Java). */
public final class AdServicesVersionReader {
    private AdServicesVersionReader() {}

    public static int getVersion() {
        return AdServicesInfo.INSTANCE.version();
    }
}
