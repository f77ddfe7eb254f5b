/*
 * Shared UTF-8 charset, exposed to Java callers as a static field through @JvmField.
 */
package text

object CharsetHolder {
    @JvmField
    val CHARSET = Charsets.UTF_8
}
