/*
 * join concatenates the two strings in order, without a separator.
 */
package app.util

object TextUtil {
    fun join(first: String, second: String) = first + second
}
