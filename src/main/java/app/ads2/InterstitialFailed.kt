/*
 * Failed interstitial state that carries the SDK's error message.
 */
package app.ads2

import common.NavigationUtils

data class InterstitialFailed(val message: String) : NavigationUtils()
{
	override fun toString() = "Failed(message=$message)"
}
