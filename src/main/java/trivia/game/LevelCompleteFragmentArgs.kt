/*
 * Reads the level-complete screen's required score argument from a navigation Bundle.
 */
package trivia.game

import android.os.Bundle
import androidx.navigation.NavArgs

data class LevelCompleteFragmentArgs(
  public val score: Int
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LevelCompleteFragmentArgs {
      bundle.setClassLoader(LevelCompleteFragmentArgs::class.java.getClassLoader())
      val __score : Int
      if (bundle.containsKey("score")) {
        __score = bundle.getInt("score")
      } else {
        // No default is declared, so a Bundle without "score" fails here rather than silently
        // yielding getInt's 0.
        throw IllegalArgumentException("Required argument \"score\" is missing and does not have an android:defaultValue")
      }
      return LevelCompleteFragmentArgs(__score)
    }
  }
}
