/*
 * One class implements several unrelated callback interfaces, and each callback casts the
 * constructor's target to the type that callback needs. A given instance therefore works only
 * through the callbacks that match the target it was built with. Where one interface serves two
 * uses, kind picks the branch: 19 in onComplete, 22 in onConfigureTab and 6 in execute, and any
 * other value takes the other branch. The instance holds no state beyond these two fields, so a
 * mismatched target shows up as a ClassCastException only when the callback runs.
 */
package app.dispatch2

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View as C_2
import androidx.core.view.ViewCompat
import androidx.core.view.ContentInfoCompat
import androidx.lifecycle.viewModelScope
import app.game.nextQuestion
import app.game.viewHint
import app.game.viewReference
import androidx.core.view.inputmethod.InputContentInfoCompat as InputContentInfo
import app.messaging.NotificationLogger
import app.navigation.NavigationUtils
import app.sqlite.OpenHelper
import app.sqlite.OpenHelperCallback
import app.sqlite.OpenHelperConfiguration
import app.sqlite.OpenHelperFactory
import app.sqliteframework.FrameworkOpenHelper
import app.ui.PrayerFragment
import com.obtarel.masaaibible.BooksFragment
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.WelcomeFragment
import com.obtarel.masaaibible.trivia.ui.screens.GameFragment
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.io.IOException
import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.launch

class ActionDispatcher(
    val target: Any,
    val kind: Int
) : OpenHelperFactory, SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any?, Any?>,
    TabLayoutMediator.TabConfigurationStrategy, NavigationBarView.OnItemSelectedListener,
    OnCompleteListener<Any?> {

    /**
     * Passes content committed by an input method to the target view's receive-content handling
     * and returns true only when the view consumed all of it.
     */
    fun commitContent(info: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
        val receiver = target as C_2
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // flag 1 asks for read permission on the content URI
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                info.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // Without the grant the content cannot be read, so the commit is refused instead
                // of being passed on.
                return false
            }
            val p = info.unwrap() as Parcelable
            extras = if (opts == null) Bundle() else Bundle(opts)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", p)
        }
        val content = info
        val clip = ClipData(content.getDescription(), ClipData.Item(content.getContentUri()))
        val builder: ContentInfoCompat.Builder
        // Source 2 is ContentInfoCompat's input-method source.
        builder = ContentInfoCompat.Builder(clip, 2)
        builder.setLinkUri(content.getLinkUri())
        builder.setExtras(extras)
        // performReceiveContent returns whatever no receiver handled, so a partially accepted clip
        // gives a non-null remainder and the method returns false.
        return ViewCompat.performReceiveContent(receiver, builder.build()) == null
    }

    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        val context = target as Context
        val name = configuration.name
        val callback: OpenHelperCallback = configuration.callback
        // Both a null name and an empty name fail here, before any helper is built.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkOpenHelper(context, name, callback, true, true)
    }

    /**
     * Launches the matching game step in the view model's scope, so the step runs after this call
     * returns and is cancelled along with the view model. An unknown or missing action does
     * nothing.
     */
    fun handleAction(bundle: Bundle) {
        val fragment = target as GameFragment

        when (bundle.getString("action")) {
            "next" -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { nextQuestion(viewModel) }
            }
            "hint" -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewHint(viewModel) }
            }
            "reference" -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewReference(viewModel) }
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 19 logs the notification open for the Intent whatever the task's outcome. Any
            // other kind cancels the target future without interrupting it if it is running.
            19 -> NotificationLogger.logNotificationOpen(target as Intent)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        when (kind) {
            22 -> {
                val booksfragment = target as BooksFragment
                // Positions above 2 get an empty title rather than an exception.
                tab.setText(when (i) {
                    0 -> booksfragment.getString(R.string.bible_duration)
                    1 -> booksfragment.getString(R.string.phrases)
                    2 -> booksfragment.getString(R.string.prayer)
                    else -> ""
                })
            }
            else -> {
                val welcomeFragment = target as WelcomeFragment
                // Only position 0 shows the help title; every other position gets the second
                // string.
                tab.setText(if (i == 0) welcomeFragment.getString(R.string.help) else welcomeFragment.getString(R.string._for))
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val prayerFragment = target as PrayerFragment
        // Each of the three items navigates first and then asks the ad manager to show an ad over
        // the host activity. Returning true for any item, known or not, lets the bar mark it as
        // selected.
        when (item.getItemId()) {
            R.id.nav_blog -> {
                NavigationUtils.findNavController(prayerFragment).navigate(R.id.nav_blog_fragment, null, null)
                prayerFragment.adManager.showAd(prayerFragment.requireActivity())
            }
            R.id.nav_features -> {
                NavigationUtils.findNavController(prayerFragment).navigate(R.id.nav_features_fragment, null, null)
                prayerFragment.adManager.showAd(prayerFragment.requireActivity())
            }
            R.id.nav_game -> {
                NavigationUtils.findNavController(prayerFragment).navigate(R.id.nav_game_fragment, null, null)
                prayerFragment.adManager.showAd(prayerFragment.requireActivity())
            }
        }
        return true
    }

    override fun then(task: Task<Any?>): Any? {
        // getResult rethrows an IOException failure directly, and a null bundle counts as an
        // unavailable service.
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        val string = result.getString("registration_id")
        // Precedence is registration id, then unregistered, then error. A bundle with none of the
        // three keys is logged and reported as SERVICE_NOT_AVAILABLE.
        if (string == null) {
            val string2 = result.getString("unregistered")
            if (string2 != null) return string2
            val string3 = result.getString("error")
            if ("RST" == string3) {
                throw IOException("INSTANCE_ID_RESET")
            } else if (string3 == null) {
                Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            } else {
                throw IOException(string3)
            }
        } else {
            return string
        }
    }

    /**
     * Runs inside the synchronization guard and returns the store's result to the guard's caller.
     */
    override fun execute(): Any? = when (kind) {
        6 -> (target as EventStore).cleanUp()
        else -> (target as ClientHealthMetricsStore).loadClientMetrics()
    }
}
