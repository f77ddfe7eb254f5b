/*
 * Each data-less state is a singleton object, so states are compared by identity.
 */
package app.ads2

/** Rewarded ad states; RewardedFailed carries the message. */
abstract class AdResult

object RewardedIdle : AdResult()
object RewardedLoading : AdResult()
object RewardedLoaded : AdResult()
object RewardedShowing : AdResult()
