/*
 * Implements RandomSourceBase by returning the Random held in a RandomThreadLocal created once per
 * provider.
 */
package app.random

import threads.RandomThreadLocal
import java.util.Random

public class RandomProvider : RandomSourceBase() {
    private val random = RandomThreadLocal(1)

    override fun getRandom(): Random = random.get()
}
