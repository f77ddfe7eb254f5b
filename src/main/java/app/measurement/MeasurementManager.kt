/*
 * Defines the registerSource contract and a factory that returns a MeasurementManagerImpl only
 * when the device reports an AdServices extension version of at least 5, and null otherwise.
 */
package app.measurement

import adservices.AdServicesVersionReader
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture
import measurement.MeasurementService

public abstract class MeasurementManager {
    public abstract fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): ListenableFuture<Unit>

    public companion object {
        @JvmStatic
        public fun create(context: Context): MeasurementManagerImpl? {
            val sdkInt = Build.VERSION.SDK_INT
            val version = if (sdkInt >= 30) AdServicesVersionReader.getVersion() else 0
            Log.d("MeasurementManager", "AdServicesInfo.version=$version")
            // The measurement service needs AdServices extension version 5 or later
            val service = if ((if (sdkInt >= 30) AdServicesVersionReader.getVersion() else 0) >= 5) {
                MeasurementService(context)
            } else {
                null
            }
            return if (service != null) MeasurementManagerImpl(service) else null
        }
    }
}
