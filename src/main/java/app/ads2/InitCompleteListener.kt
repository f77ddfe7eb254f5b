/*
 * Once the ads SDK finishes starting, loads both ads and ignores the status it reports.
 */
package app.ads2

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class InitCompleteListener(val manager: AdManager) : OnInitializationCompleteListener
{
	override fun onInitializationComplete(it: InitializationStatus)
	{
		manager.loadRewarded()
		manager.loadInterstitial()
	}
}
