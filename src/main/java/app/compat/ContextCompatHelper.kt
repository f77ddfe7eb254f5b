/*
 * Resolves a color resource to an ARGB int through ContextCompat, which applies the context's
 * theme.
 */
package app.compat

import android.content.Context
import androidx.core.content.ContextCompat

/** ContextCompat.getColor under the name ResultAdapter calls. */
object ContextCompatHelper {
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
