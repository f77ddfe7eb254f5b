/*
 * Parses HTML into styled text in legacy mode; a null input is parsed as an empty string, so it
 * never fails on null.
 */
package android.support.v4.media.session

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** HtmlCompat.fromHtml (legacy mode) under the name the verse lists call: verse texts carry HTML tags. */
object a_2 {
    @JvmStatic
    fun o(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
}
