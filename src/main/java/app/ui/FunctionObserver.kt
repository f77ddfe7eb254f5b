/*
 * Adapts a one-argument function into a LiveData Observer. The kind picks the callback type that
 * the target is cast to before each call: 0 for MultiFunction, 1 for ChangeCallback, and any other
 * value for ChangeHandler. Equality and hashing follow the wrapped function alone.
 */
package app.ui

import androidx.lifecycle.Observer
import app.bible.support.MultiFunction
import callbacks.ChangeCallback
import handlers.ChangeHandler
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val kind: Int,
    private val target: Function1<*, *>,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val listener = target as MultiFunction
                listener(value)
            }
            1 -> {
                val listener = target as ChangeCallback
                listener(value)
            }
            else -> {
                val listener = target as ChangeHandler
                listener(value)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Any observer that is also a FunctionAdapter can match, and kind is ignored, so two
        // wrappers of the same function with different kinds compare equal.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return target == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = target.hashCode()

    override fun getFunctionDelegate(): Function<*> = target
}
