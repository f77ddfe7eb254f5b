/*
 * Holds five ad unit ids in mutable process-wide fields, each null until something assigns it.
 */
package common

/**
 * The ad unit ids: loaded from the ad_config cache at start and refreshed by TaskRunner kind 0. A null id
 * falls back to the ad_unit_* string.
 */
object AdConfig {
    var bannerId: String? = null
    var interstitialId: String? = null
    var rewardedId: String? = null
    var nativeId: String? = null
    var openId: String? = null
}
