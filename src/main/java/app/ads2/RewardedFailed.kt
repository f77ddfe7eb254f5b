/*
 * Failed rewarded state that carries the SDK's error message.
 */
package app.ads2

data class RewardedFailed(val message: String) : AdResult()
{
	override fun toString() = "Failed(message=$message)"
}
