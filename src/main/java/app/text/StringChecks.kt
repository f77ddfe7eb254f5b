/*
 * isBlank is true for empty text and for text of whitespace only.
 */
package app.text

object StringChecks {
    fun isBlank(text: String) = text.isBlank()
}
