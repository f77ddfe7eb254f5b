/*
 * ThreadLocal that gives each thread its own Random, created on that thread's first get.
 */
package threads

import java.util.Random

/** One java.util.Random per thread. */
class RandomThreadLocal(val kind: Int) : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
