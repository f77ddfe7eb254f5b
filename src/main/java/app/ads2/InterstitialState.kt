/*
 * Groups four data-less singleton states under one name. Each is its own NavigationUtils instance,
 * so identity checks tell them apart.
 */
package app.ads2

import common.NavigationUtils

/** Interstitial ad states; InterstitialFailed carries the message. */
object InterstitialState {
    object Idle : NavigationUtils()
    object Loading : NavigationUtils()
    object Loaded : NavigationUtils()
    object Showing : NavigationUtils()
}
