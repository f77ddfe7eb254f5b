package common

/** Base of the interstitial ad states (app.ads2.InterstitialState, InterstitialFailed). */
abstract class NavigationUtils
