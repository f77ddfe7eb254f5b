/*
 * Wraps epoch milliseconds. toString formats them with a new SimpleDateFormat on each call, so no
 * formatter is shared across threads.
 */
package time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A moment given in epoch milliseconds; toString gives the local date and time, as shown beside notes and bookmarks. */
class Timestamp private constructor(private val millis: Long) {
    override fun toString(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))

    companion object {
        // The only way to create a Timestamp, because the constructor is private.
        fun of(millis: Long) = Timestamp(millis)
    }
}
