/*
 * A callback that takes no arguments and returns nothing; any () -> Unit lambda fits.
 */
package callback

typealias ReadyCallback = () -> Unit
