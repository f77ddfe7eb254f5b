/*
 * Holds the books screen's navigation argument and rebuilds it from a Bundle: a missing
 * "testament" key gives the literal default "testament", while a key present with a null value
 * throws.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class BooksFragmentArgs(
    val testament: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BooksFragmentArgs {
            // Set before any read so that values in the bundle are unparcelled with this class's
            // loader.
            bundle.classLoader = BooksFragmentArgs::class.java.classLoader
            val result = BooksFragmentArgs(
                if (bundle.containsKey("testament")) {
                    bundle.getString("testament") ?: throw IllegalArgumentException(
                        "Argument \"testament\" is marked as non-null but was passed a null value."
                    )
                } else {
                    "testament"
                }
            )
            return result
        }
    }
}
