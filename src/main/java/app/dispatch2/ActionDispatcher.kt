package app.dispatch2

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.C_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.V
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.c_2
import androidx.core.view.d_2
import androidx.lifecycle.viewModelScope
import app.accessibility.AccessibilityCommand
import app.accessibility.CommandArguments
import app.appcore.AppInstance
import app.callbacks.CallbackResult
import app.callbacks.ResultCallback
import app.components.CardBinding
import app.coroutines.CoroutineBuilders
import app.coroutines.DeferredValue
import app.coroutines.JobHandle
import app.futures.FutureCompleter
import app.futures.FutureResolver
import app.game.NextQuestionContinuation
import app.game.ViewHintContinuation
import app.game.ViewReferenceContinuation
import app.handlers.CompletionAction
import app.heartbeat.HeartBeatConsumer
import app.heartbeat.HeartBeatControllerImpl
import app.inputcontent.InputContentInfoImpl
import app.inputmethod.InputContentInfo
import app.messaging.NotificationLogger
import app.messaging.PendingRequest
import app.messaging.TopicsSubscriber
import app.navigation.NavigationUtils
import app.runnables.MainThreadAction
import app.sqlite.OpenHelper
import app.sqlite.OpenHelperCallback
import app.sqlite.OpenHelperConfiguration
import app.sqlite.OpenHelperFactory
import app.sqliteframework.FrameworkOpenHelper
import app.support.ContentInfoBuilder31
import app.support.UserAgentPublisher
import app.ui.PrayerFragment
import com.obtarel.masaaibible.BooksFragment
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.WelcomeFragment
import com.obtarel.masaaibible.trivia.ui.screens.GameFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FirebaseMessaging
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.services.core.webview.WebView
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture

/**
 * One object implements many single-method interfaces, and kind picks the branch; target must be
 * the type that branch casts to, or the cast throws ClassCastException.
 */
class ActionDispatcher(
    val target: Any,
    val kind: Int
) : ComponentProvider, ResultCallback, OpenHelperFactory, IUnityAdsTokenListener,
    SynchronizationGuard.CriticalSection<Any?>, AccessibilityCommand,
    MaterialShapeDrawable.OnCornerSizeChangeListener, CanvasCompat.CanvasOperation, OnApplyWindowInsetsListener,
    OnSuccessListener<Any?>, Continuation<Any?, Any?>, OnCompleteListener<Any?>,
    TabLayoutMediator.TabConfigurationStrategy, NavigationBarView.OnItemSelectedListener,
    FutureResolver {

    fun commitContent(info: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
        val receiver = target as C_2
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // flag 1 asks for read permission on the content URI
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (info.impl as InputContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // If the permission request fails, nothing is sent and the commit reports failure.
                return false
            }
            val p = (info.impl as InputContentInfoImpl).unwrap() as Parcelable
            // Copies opts so the caller's bundle is never modified; a null opts gets a fresh
            // bundle.
            extras = if (opts == null) Bundle() else Bundle(opts)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", p)
        }
        val content = info.impl as InputContentInfoImpl
        val clip = ClipData(content.getDescription(), ClipData.Item(content.getContentUri()))
        val builder: c_2
        // Both paths set the same clip and the same source value 2, so older platforms send the
        // same content as API 31+.
        if (sdkInt >= 31) {
            builder = ContentInfoBuilder31(clip, 2)
        } else {
            val compatBuilder = d_2()
            builder = compatBuilder
            compatBuilder.o = clip
            compatBuilder.p = 2
        }
        builder.a(content.getLinkUri())
        builder.setExtras(extras)
        // Success is reported only when this call returns null.
        return V.j(receiver, builder.build()) == null
    }

    override fun attachCompleter(completer: FutureCompleter<*>): Any {
        val deferred: JobHandle = target as DeferredValue
        // The completer is resolved only when the deferred finishes, whether it succeeds, fails or
        // is cancelled.
        deferred.invokeOnCompletion(CompletionAction(4, completer, deferred))
        return "Deferred.asListenableFuture"
    }

    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        val context = target as Context
        val name = configuration.name
        val callback: OpenHelperCallback = configuration.callback
        // An empty name is rejected like null, before any helper is created.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkOpenHelper(context, name, callback, true, true)
    }

    /**
     * Kind 0 hands back target itself. Other kinds build the controller with the executor looked
     * up under the qualified key held in target.
     */
    override fun createComponent(i: CardBinding): Any? = when (kind) {
        0 -> target
        else -> {
            val qualified = target as QualifiedKey
            HeartBeatControllerImpl(
                i.get(Context::class.java) as Context,
                (i.get(AppInstance::class.java) as AppInstance).getPersistenceKey(),
                i.getAll(HeartBeatConsumer::class.java),
                i.getProvider(UserAgentPublisher::class.java),
                i.getQualified(qualified) as Executor
            )
        }
    }

    fun handleAction(bundle: Bundle) {
        val fragment = target as GameFragment

        // A missing or unknown action is ignored; getString returns null when the key is absent.
        when (bundle.getString("action")) {
            "next" -> {
                val viewModel = fragment.viewModel
                // Launched in viewModelScope, so the work is cancelled when the view model is
                // cleared.
                CoroutineBuilders.launch(viewModel.viewModelScope, null, null, NextQuestionContinuation(viewModel, null), 3)
            }
            "hint" -> {
                val viewModel = fragment.viewModel
                CoroutineBuilders.launch(viewModel.viewModelScope, null, null, ViewHintContinuation(viewModel, null), 3)
            }
            "reference" -> {
                val viewModel = fragment.viewModel
                CoroutineBuilders.launch(viewModel.viewModelScope, null, null, ViewReferenceContinuation(viewModel, null), 3)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (kind) {
        14 -> AndroidWebViewContainer.b(target as AndroidWebViewContainer, view, insets)
        else -> WebView.a(target as WebView, view, insets)
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            19 -> NotificationLogger.logNotificationOpen(target as Intent)
            // trySetResult does not throw if the request was already completed.
            20 -> (target as PendingRequest).completionSource.trySetResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        when (kind) {
            22 -> {
                val booksfragment = target as BooksFragment
                // Positions above 2 get an empty label.
                tab.setText(when (i) {
                    0 -> booksfragment.getString(R.string.bible_duration)
                    1 -> booksfragment.getString(R.string.phrases)
                    2 -> booksfragment.getString(R.string.prayer)
                    else -> ""
                })
            }
            else -> {
                val welcomeFragment = target as WelcomeFragment
                // Every position except 0 gets the _for label.
                tab.setText(if (i == 0) welcomeFragment.getString(R.string.help) else welcomeFragment.getString(R.string._for))
            }
        }
    }

    override fun onCornerSizeChange(f: Float) {
        MaterialButton.b(target as MaterialButton, f)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val prayerFragment = target as PrayerFragment
        when (item.getItemId()) {
            // Navigation happens before the ad is shown.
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
        // Returns true for every item, including ids not handled above.
        return true
    }

    override fun onSuccess(obj: Any?) {
        when (kind) {
            16 -> com.vungle.ads.internal.platform.a_2.a(target as com.vungle.ads.internal.platform.a_2, obj as AppSetIdInfo)
            else -> {
                val messaging = target as FirebaseMessaging
                val subscriber = obj as TopicsSubscriber
                // Syncs only when messaging.e.f() holds and the store has a pending entry.
                if (messaging.e.f() && subscriber.store.peek() != null) {
                    val scheduled: Boolean
                    // The flag is read under the subscriber's monitor, and syncWithDelay(0L) is
                    // skipped when a sync is already scheduled.
                    synchronized(subscriber) { scheduled = subscriber.syncScheduled }
                    if (!scheduled) {
                        subscriber.syncWithDelay(0L)
                    }
                }
            }
        }
    }

    override fun onUnityAdsTokenReady(token: String?) {
        (target as SignalCallbacks).onSuccess(token ?: "")
    }

    override fun perform(view: View, arguments: CommandArguments?): Boolean =
        BottomSheetDragHandleView.c(target as BottomSheetDragHandleView, view)

    override fun run(canvas: Canvas) = when (kind) {
        12 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
        else -> NavigationView.a(target as NavigationView, canvas)
    }

    /**
     * Decoding order: registration_id wins, then an unregistered value is returned, then the error
     * field decides which IOException is thrown. A null bundle counts as service not available.
     */
    override fun then(task: Task<Any?>): Any? {
        // An IOException from the task is rethrown as is instead of being wrapped.
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        val string = result.getString("registration_id")
        if (string == null) {
            val string2 = result.getString("unregistered")
            if (string2 != null) return string2
            val string3 = result.getString("error")
            // "RST" maps to a reset error; any other error text becomes the exception message.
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
     * Kinds 6, 7 and 8 pick a store or uploader; every other kind runs WorkInitializer.
     */
    override fun execute(): Any? = when (kind) {
        6 -> (target as EventStore).cleanUp()
        7 -> (target as ClientHealthMetricsStore).loadClientMetrics()
        8 -> Uploader.c(target as Uploader)
        else -> WorkInitializer.a(target as WorkInitializer)
    }

    override fun onSuccess(result: CallbackResult) {
        val callback = target as ResultCallback
        // The callback runs later on the main thread, never inline on the calling thread.
        Handler(Looper.getMainLooper()).post(MainThreadAction(9, callback, result))
    }
}
