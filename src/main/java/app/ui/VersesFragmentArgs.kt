/*
 * Carries the navigation arguments for the verses screen: the book number under the key bookName,
 * plus chapter and realName. fromBundle requires all three keys and checks them in the order
 * bookName, chapter, realName. A missing key, or a realName that is present but null, throws
 * IllegalArgumentException naming that argument.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class VersesFragmentArgs(
    val bookName: Int,
    val chapter: Int,
    val realName: String
) : NavArgs {
    /** The book number (the bookName argument). */
    val bookNumber: Int get() = bookName

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VersesFragmentArgs {
            val bookName: Int
            // The class loader is set to this class's own before any value is read from the
            // bundle.
            bundle.setClassLoader(VersesFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("bookName")) {
                // getInt returns 0 for an absent key, so presence is checked first to tell a
                // missing argument from a real 0.
                bookName = bundle.getInt("bookName")
                if (bundle.containsKey("chapter")) {
                    val chapter = bundle.getInt("chapter")
                    if (bundle.containsKey("realName")) {
                        // A realName key that maps to null is rejected separately from one that is
                        // missing.
                        val realName = bundle.getString("realName")
                            ?: throw IllegalArgumentException("Argument \"realName\" is marked as non-null but was passed a null value.")
                        return VersesFragmentArgs(bookName, chapter, realName)
                    }
                    throw IllegalArgumentException("Required argument \"realName\" is missing and does not have an android:defaultValue")
                }
                throw IllegalArgumentException("Required argument \"chapter\" is missing and does not have an android:defaultValue")
            }
            throw IllegalArgumentException("Required argument \"bookName\" is missing and does not have an android:defaultValue")
        }
    }
}
