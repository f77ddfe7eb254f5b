package navigation

import nav.NavDeepLinkRequest

/**
 * Matches keys that are missing from [keys].
 */
class KeyFilter(private val keys: NavDeepLinkRequest, private val kind: Int) : (String) -> Boolean {
    /**
     * Keeps only keys that the request's keys() does not contain.
     */
    override fun invoke(key: String): Boolean {
        return !(keys.keys().contains(key))
    }
}
