/*
 * Wraps an HTML string so that printing it gives the tag-free text that a_2.o produces.
 */
package android.support.v4.media.session

/** A verse text with its HTML tags rendered; toString gives the plain text. */
object Stylisable {
    class Style(private val html: String) {
        override fun toString(): String = a_2.o(html).toString()
    }
}
