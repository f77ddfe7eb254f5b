/*
 * Gives the argument names a deep-link request carries, as a read-only collection.
 */
package nav

/** Made-up type for navigation/: the argument names of a deep link. */
interface NavDeepLinkRequest {
    fun keys(): Collection<String>
}
