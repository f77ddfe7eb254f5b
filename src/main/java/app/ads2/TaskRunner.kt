/*
 * Job 0 downloads a JSON config of ad unit ids into AdConfig and caches them in preferences. Job 1
 * passes a ready callback to a billing manager. Job 2 runs a task and then releases a resource.
 * Every other taskId resumes a coroutine continuation. Each job casts first and second to the
 * types it needs, so a mismatched pair throws ClassCastException when run.
 */
package app.ads2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.billing.BillingManager2
import callback.ReadyCallback
import common.AdConfig
import concurrent.Releasable
import java.net.URL
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.json.JSONObject

// Runs one of several small tasks, chosen by taskId, on the two objects it was given.
class TaskRunner(val taskId: Int, val first: Any, val second: Any) : Runnable {

    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun run() {
    when (taskId)
    {
		0 ->
		{
			val context = first as Context
			val bannerPrefs = second as SharedPreferences

			Log.d("AdConfigManager", "Fetching config from $CONFIG_URL ...")
			try {
				val currentAppPackage = context.packageName
				// This is a blocking network read, so the job cannot run on Android's main thread;
				// the whole body is decoded as UTF-8.
				val jsonString = URL(CONFIG_URL).openStream().use { it.readBytes().toString(Charsets.UTF_8) }
				Log.d("AdConfigManager", "Raw JSON from server: $jsonString")

				val json = JSONObject(jsonString)
				if (json.has(currentAppPackage))
				{
					val config = json.getJSONObject(currentAppPackage)

					// The config is keyed by package name, and each of the five ids is required: a
					// missing key throws, ids assigned before it stay in AdConfig, and nothing is
					// cached.
					AdConfig.bannerId = config.getString("banner_id")
					AdConfig.interstitialId = config.getString("interstitial_id")
					AdConfig.rewardedId = config.getString("rewarded_id")
					AdConfig.nativeId = config.getString("native_id")
					AdConfig.openId = config.getString("open_id")

					Log.d(
						"AdConfigManager",
						"Fetched for $currentAppPackage → banner=${AdConfig.bannerId}, interstitial=${AdConfig.interstitialId}, rewarded=${AdConfig.rewardedId}, native=${AdConfig.nativeId}, open=${AdConfig.openId}"
					)

					// Cache the fetched ids
					val editor = bannerPrefs.edit()
					editor.putString("banner_id", AdConfig.bannerId)
					editor.putString("interstitial_id", AdConfig.interstitialId)
					editor.putString("rewarded_id", AdConfig.rewardedId)
					editor.putString("native_id", AdConfig.nativeId)
					editor.putString("open_id", AdConfig.openId)

					// apply writes to disk asynchronously; AdConfig already holds the values for
					// this process.
					editor.apply()
					Log.d("AdConfigManager", "Saved config to cache")

				} else
				{
					Log.w("AdConfigManager", "No config found for package: $currentAppPackage")
				}
			} catch (e: Exception) {
				Log.e("AdConfigManager", "Error fetching config: ${e.message}", e)
			}
		}
		1 -> (first as BillingManager2).whenReady(second as ReadyCallback)
		2 ->
		{
			val callback = first as Runnable
			val releasable = second as Releasable

			try
			{
				callback.run()
			}
			finally
			{
				// The release happens even when the callback throws.
				releasable.release()
			}
		}
		else -> with(first as CancellableContinuation<Unit>) { (second as CoroutineDispatcher).resumeUndispatched(Unit) }
	}
    }

	companion object
	{
		private const val CONFIG_URL = "https://ads-config.example/adconfig.json"
	}
}
