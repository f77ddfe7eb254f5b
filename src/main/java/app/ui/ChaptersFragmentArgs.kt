/*
 * Rebuilds the chapters screen's navigation arguments from a Bundle. It throws
 * IllegalArgumentException when bookName or realName is absent, or when realName is null.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChaptersFragmentArgs(
  val bookName: Int,
  val realName: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChaptersFragmentArgs {
      // Sets the fragment class's loader on the bundle before any value is read from it.
      bundle.setClassLoader(ChaptersFragmentArgs::class.java.classLoader)
      val __bookName : Int
      if (bundle.containsKey("bookName")) {
        __bookName = bundle.getInt("bookName")
      } else {
        // Without this check, getInt would quietly return 0 for a missing key.
        throw IllegalArgumentException("Required argument \"bookName\" is missing and does not have an android:defaultValue")
      }
      val __realName : String?
      if (bundle.containsKey("realName")) {
        __realName = bundle.getString("realName")
        if (__realName == null) {
          throw IllegalArgumentException("Argument \"realName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"realName\" is missing and does not have an android:defaultValue")
      }
      return ChaptersFragmentArgs(__bookName, __realName)
    }
  }
}
