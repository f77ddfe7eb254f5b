package app.dispatch

import sqlite.DatabaseConfig
import sqlite.FrameworkSqliteHelper
import serialinternal.ObjectTypeSerializer
import serialinternal.SerialUtils
import serializers.PolymorphicTypeSerializer
import serialdescriptors.NavigationUtils
import descriptors.ContextualDescriptor
import descriptors.DescriptorImpl
import descriptors.PolymorphicDescriptorKind
import descriptors.StructureDescriptorKind
import work.WorkContinuationImpl
import work.WorkManagerImpl
import work.WorkTaskScheduler
import work.enqueue.ContinuationWriter
import work.enqueue.EnqueueValidator
import jobscheduling.NamespacedJobScheduler
import jobscheduling.SystemJobs
import bundles.BundleReader
import app.bible.support.MultiFunction
import app.db.queries.TriviaDao
import app.holder.Serializers
import app.ui.DailyVerseGridFragment
import app.billing.BillingManager
import app.billing.BillingManager2
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.l0_2
import androidx.lifecycle.m0_2
import androidx.lifecycle.v0_2
import androidx.lifecycle.y0_2
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingClient
import com.obtarel.masaaibible.AppDatabase
import com.obtarel.masaaibible.BibleApplication
import com.obtarel.masaaibible.BookmarkFragment
import com.obtarel.masaaibible.ChaptersFragment
import com.obtarel.masaaibible.DailyVerseFragment
import com.obtarel.masaaibible.NotesFragment
import com.obtarel.masaaibible.SearchFragment
import com.obtarel.masaaibible.VerseNumberFragment
import com.obtarel.masaaibible.VersesFragment
import com.obtarel.masaaibible.WelcomeFragment
import navigation.NavBackStackEntry
import navigation.NavBackStackEntryState
import navigation.NavController
import navigation.NavDeepLinkRequest
import navigation.NavGraphProvider
import navigation.navigators.DialogDestinationNavigator
import navigation.navigators.FragmentDestinationNavigator
import navigation.SavedStateViewModel
import trivia.TriviaViewModelFactory
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Callable

/**
 * Runs one of several fixed actions selected by kind. The payload must have the type that the
 * chosen branch casts to, or the cast throws ClassCastException. Any kind outside 0..28 treats the
 * payload as a Callable.
 */
class ActionDispatcher(@JvmField val payload: Any?, @JvmField val kind: Int
) : () -> Any? {
        override fun invoke(): Any? {
            // Branches that act only for effect return Unit. Kind 9 returns null instead.
            val listener = Unit
            when (kind) {
                0 -> {
                    val owner = payload as LifecycleHost
                    owner.lifecycle.addObserver(
                        DatabaseObserver(
                            owner,
                            0
                        )
                    )
                    return listener
                }

                1 -> {
                    val configuration = payload as DatabaseConfig
                    val name = configuration.name
                    val sQLiteOpenHelper: SQLiteOpenHelper
                    // The no-backup directory is used only for a named database, and its files are
                    // excluded from Android auto backup. A null name is passed through unchanged
                    // to the helper.
                    if (name != null && configuration.useNoBackupDirectory) {
                        val file =
                            File(
                                configuration.context.noBackupFilesDir,
                                name
                            )
                        sQLiteOpenHelper = FrameworkSqliteHelper(
                            configuration.context,
                            file.absolutePath,
                            TriviaDao(1),
                            configuration.callback,
                            configuration.allowDataLossOnRecovery
                        )
                    } else {
                        sQLiteOpenHelper = FrameworkSqliteHelper(
                            configuration.context,
                            configuration.name,
                            TriviaDao(1),
                            configuration.callback,
                            configuration.allowDataLossOnRecovery
                        )
                    }
                    // The helper was just created and nothing has opened it yet, so the logging
                    // mode applies from the first open.
                    sQLiteOpenHelper.setWriteAheadLoggingEnabled(configuration.writeAheadLoggingEnabled)
                    return sQLiteOpenHelper
                }

                2 -> {
                    val function1 = payload as PolymorphicTypeSerializer
                    val polymorphicSerialDescriptor = NavigationUtils.buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic",
                        PolymorphicDescriptorKind.OPEN,
                        arrayOf(),
                        MultiFunction(
                            function1,
                            1
                        )
                    )
                    val map = function1.baseClass
                    // The descriptor is wrapped together with the serializer's base class.
                    return ContextualDescriptor(polymorphicSerialDescriptor, map)
                }

                3 -> {
                    // Only element 0 is read, so an empty list throws IndexOutOfBoundsException.
                    return ((payload as ArrayList<Any>)[0] as Serializers)
                        .resolve()
                }

                4 -> {
                    val h = payload as DescriptorImpl
                    return SerialUtils.computeHashCode(
                        h,
                        h.typeParameters
                    )
                }

                5 -> {
                    val serialDescriptorBuilder2 =
                        payload as ObjectTypeSerializer
                    return NavigationUtils.buildSerialDescriptor(
                        "kotlin.Unit",
                        StructureDescriptorKind.OBJECT,
                        arrayOf(),
                        MultiFunction(
                            serialDescriptorBuilder2,
                            3
                        )
                    )
                }

                6 -> {
                    val continuation = payload as WorkContinuationImpl
                    val workManagerImpl = continuation.workManager
                    val hashSet: MutableSet<String> =
                        HashSet<String>()
                    hashSet.addAll(continuation.ids)
                    // The cycle check throws before the transaction opens, so a cyclic
                    // continuation writes nothing to the database.
                    val prerequisites = WorkContinuationImpl.prerequisitesFor(continuation)
                    // a continuation whose own ids appear among its prerequisites forms a cycle
                    var hasCycles = false
                    val idIterator = hashSet.iterator()
                    while (idIterator.hasNext()) {
                        if (prerequisites.contains(idIterator.next())) {
                            hasCycles = true
                            break
                        }
                    }
                    if (!hasCycles) {
                        hashSet.removeAll(continuation.ids)
                    }
                    if (hasCycles) {
                        throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                    }
                    val workDatabase = workManagerImpl.workDatabase
                    // Validation and the write share one transaction. If either throws,
                    // setTransactionSuccessful is skipped and endTransaction in finally rolls both
                    // back.
                    workDatabase.beginTransaction()
                    var enqueue = false
                    try {
                        EnqueueValidator.validate(
                            workDatabase,
                            workManagerImpl.configuration,
                            continuation
                        )
                        enqueue =
                            ContinuationWriter.addToDatabase(continuation)
                        workDatabase.setTransactionSuccessful()
                    } finally {
                        workDatabase.endTransaction()
                    }
                    // Scheduling runs only after the commit, and only when addToDatabase returned
                    // true.
                    if (enqueue) {
                        WorkTaskScheduler.schedule(
                            workManagerImpl.configuration,
                            workManagerImpl.workDatabase,
                            workManagerImpl.schedulers
                        )
                    }
                    return listener
                }

                7 -> {
                    val workManagerImpl2 = payload as WorkManagerImpl
                    val workDatabase2 = workManagerImpl2.workDatabase
                    val sdkInt =
                        Build.VERSION.SDK_INT
                    val context = workManagerImpl2.context
                    // On API 34 and above, the namespaced scheduler is cleared first. The jobs in
                    // the default scheduler are then listed and cancelled one by one. A null or
                    // empty list skips the loop.
                    if (sdkInt >= 34) {
                        NamespacedJobScheduler.get(context).cancelAll()
                    }
                    val jobScheduler =
                        context.getSystemService("jobscheduler") as JobScheduler?
                    val jobs = SystemJobs.pendingJobs(context, jobScheduler)
                    if (jobs != null && !jobs.isEmpty()) {
                        val iterator: Iterator<Any> = jobs.iterator()
                        while (iterator.hasNext()) {
                            SystemJobs.cancelJob(
                                jobScheduler,
                                (iterator.next() as JobInfo).id
                            )
                        }
                    }
                    val workSpecDao = workDatabase2.z()
                    val workDatabase3 = workSpecDao.database
                    // This throws when called on the main thread, so kind 7 must run on a
                    // background thread.
                    workDatabase3.assertNotMainThread()
                    val sharedSQLiteStatement =
                        workSpecDao.resetScheduledStatement
                    val acquire =
                        sharedSQLiteStatement.acquire()
                    // The statement is released in the outer finally, so it is returned even when
                    // the update or the transaction throws.
                    try {
                        workDatabase3.beginTransaction()
                        try {
                            acquire.executeUpdateDelete()
                            workDatabase3.setTransactionSuccessful()
                        } finally {
                            workDatabase3.endTransaction()
                        }
                    } finally {
                        sharedSQLiteStatement.release(acquire)
                    }
                    // Rescheduling comes last, after all jobs are cancelled and the reset has
                    // committed, so it reads the updated rows.
                    WorkTaskScheduler.schedule(
                        workManagerImpl2.configuration,
                        workDatabase2,
                        workManagerImpl2.schedulers
                    )
                    return listener
                }

                8 -> {
                    // The iterator reads the array directly, so writes made to the array while
                    // iterating are seen.
                    return (payload as Array<Any?>).iterator()
                }

                9 -> {
                    (payload as ComponentActivity).reportFullyDrawn()
                    return null
                }

                10 -> {
                    (payload as androidx.lifecycle.i_2).m = null
                    return listener
                }

                11 -> {
                    return m0_2.f(payload as y0_2)
                }

                12 -> {
                    val bibleApplication =
                        payload as BibleApplication
                    return AppDatabase.getDatabase(bibleApplication)
                }

                13 -> {
                    val bookmarkFragment = payload as BookmarkFragment
                    val requireContext = bookmarkFragment.requireContext()
                    val activity = bookmarkFragment.activity
                    // requireContext throws if the fragment is not attached. A null activity, or
                    // an application that is not BibleApplication, makes the cast throw. Kinds 14
                    // to 21 repeat this for other fragment types.
                    return TriviaViewModelFactory(
                        requireContext,
                        (activity?.application as BibleApplication).database.bibleDao()
                    )
                }

                14 -> {
                    val chaptersFragment = payload as ChaptersFragment
                    val requireContext2 = chaptersFragment.requireContext()
                    val activity2 = chaptersFragment.activity
                    return TriviaViewModelFactory(
                        requireContext2,
                        (activity2?.application as BibleApplication).database.bibleDao()
                    )
                }

                15 -> {
                    val dailyVerseFragment = payload as DailyVerseFragment
                    val requireContext3 = dailyVerseFragment.requireContext()
                    val activity3 = dailyVerseFragment.activity
                    return TriviaViewModelFactory(
                        requireContext3,
                        (activity3?.application as BibleApplication).database.bibleDao()
                    )
                }

                16 -> {
                    val notesFragment = payload as NotesFragment
                    val requireContext4 = notesFragment.requireContext()
                    val activity4 = notesFragment.activity
                    return TriviaViewModelFactory(
                        requireContext4,
                        (activity4?.application as BibleApplication).database.bibleDao()
                    )
                }

                17 -> {
                    val dailyVerseGridFragment =
                        payload as DailyVerseGridFragment
                    val requireContext5 =
                        dailyVerseGridFragment.requireContext()
                    val activity5 =
                        dailyVerseGridFragment.activity
                    return TriviaViewModelFactory(
                        requireContext5,
                        (activity5?.application as BibleApplication).database.bibleDao()
                    )
                }

                18 -> {
                    val searchFragment = payload as SearchFragment
                    val requireContext6 = searchFragment.requireContext()
                    val activity6 = searchFragment.activity
                    return TriviaViewModelFactory(
                        requireContext6,
                        (activity6?.application as BibleApplication).database.bibleDao()
                    )
                }

                19 -> {
                    val verseNumberFragment =
                        payload as VerseNumberFragment
                    val requireContext7 = verseNumberFragment.requireContext()
                    val activity7 = verseNumberFragment.activity
                    return TriviaViewModelFactory(
                        requireContext7,
                        (activity7?.application as BibleApplication).database.bibleDao()
                    )
                }

                20 -> {
                    val versesFragment =
                        payload as VersesFragment
                    val requireContext8 =
                        versesFragment.requireContext()
                    val activity8 = versesFragment.activity
                    return TriviaViewModelFactory(
                        requireContext8,
                        (activity8?.application as BibleApplication).database.bibleDao()
                    )
                }

                21 -> {
                    val welcomeFragment =
                        payload as WelcomeFragment
                    val requireContext9 =
                        welcomeFragment.requireContext()
                    val activity9 = welcomeFragment.activity
                    return TriviaViewModelFactory(
                        requireContext9,
                        (activity9?.application as BibleApplication).database.bibleDao()
                    )
                }

                22 -> {
                    val navBackStackEntry = payload as NavBackStackEntry
                    val navBackStackEntry2 =
                        navBackStackEntry.impl
                    // The SavedStateHandle is reachable only after the entry's state is restored
                    // and before its lifecycle is DESTROYED. Each check throws
                    // IllegalStateException outside that window.
                    check(navBackStackEntry2.savedStateRestored) { "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state)." }
                    check(navBackStackEntry2.lifecycleRegistry.currentState !== Lifecycle.State.DESTROYED) { "You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed." }
                    return (l0_2.d(
                        navBackStackEntry2.entryData,
                        navBackStackEntry2.lazyViewModel.value as v0_2
                    ).a(
                        SavedStateViewModel::class
                    )).handle
                }

                23 -> {
                    val fragment = payload as NavHostFragment
                    // The context is null until the fragment is attached, so a NavController
                    // cannot be built earlier.
                    val context = fragment.context
                        ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                    val navController = NavController(context)
                    val navHostController = navController.controllerImpl
                    val lifecycleObserver =
                        navHostController.lifecycleObserver
                    val navigatorProvider = navHostController.navigatorProvider
                    // The observer moves only when the owner changes. It is removed from the
                    // previous owner first, so it is never registered on two lifecycles at once.
                    if (fragment != navHostController.lifecycleOwner) {
                        val lifecycleOwner = navHostController.lifecycleOwner
                        if (lifecycleOwner != null) {
                            lifecycleOwner.lifecycle?.removeObserver(
                                lifecycleObserver
                            )
                        }
                        navHostController.lifecycleOwner = fragment
                        fragment.lifecycle.addObserver(lifecycleObserver)
                    }
                    val viewModelStore = fragment.viewModelStore
                    if (navHostController.viewModel != android.support.v4.media.session.a_2.u(
                            viewModelStore
                        )
                    ) {
                        // The view model may only be replaced while the back queue is empty, that
                        // is before setGraph. Otherwise this throws IllegalStateException.
                        check(navHostController.backQueue.isEmpty()) { "ViewModelStore should be set before setGraph call" }
                        navHostController.viewModel =
                            android.support.v4.media.session.a_2.u(viewModelStore)
                    }
                    // Both navigators work on the fragment's child fragment manager.
                    navigatorProvider.addNavigator(
                        DialogDestinationNavigator(
                            fragment.requireContext(),
                            fragment.childFragmentManager
                        )
                    )
                    val context2 = fragment.requireContext()
                    val childFragmentManager = fragment.childFragmentManager
                    var id = fragment.id
                    // fall back to the default container view id when the fragment has none
                    if (id == 0 || id == -1) {
                        id = 2131362358
                    }
                    navigatorProvider.addNavigator(
                        FragmentDestinationNavigator(
                            context2,
                            childFragmentManager,
                            id
                        )
                    )
                    // The registry hands out a restored bundle only once, so it is consumed here
                    // before the provider under the same key is registered further down.
                    val savedStateBundle =
                        fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                    if (savedStateBundle != null) {
                        // The class loader is set before any parcelable is read, so the app's own
                        // types can be unparcelled.
                        savedStateBundle.setClassLoader(context.classLoader)
                        val map =
                            navHostController.backStackStates
                        navHostController.navigatorStateToRestore =
                            if (savedStateBundle.containsKey("android-support-nav:controller:navigatorState"))
                                savedStateBundle.getBundle("android-support-nav:controller:navigatorState")
                                    ?: android.support.v4.media.session.a_2.x("android-support-nav:controller:navigatorState")
                            else null
                        navHostController.backStackToRestore =
                            if (savedStateBundle.containsKey("android-support-nav:controller:backStack"))
                                BundleReader.readParcelableList(
                                    savedStateBundle,
                                    "android-support-nav:controller:backStack"
                                ).toTypedArray()
                            else null
                        // The map is cleared before refilling so states from a previous restore
                        // are not merged with the ones in this bundle.
                        map.clear()
                        // Both keys must be present. Entries pair by index, destIds[i] with
                        // backStackIds[i], so the string list must be at least as long as the int
                        // array or the lookup throws. An empty string is stored as null: destIds
                        // [5, 7] with ids ["a", ""] gives {5: "a", 7: null}.
                        if (savedStateBundle.containsKey("android-support-nav:controller:backStackDestIds") && savedStateBundle.containsKey(
                                "android-support-nav:controller:backStackIds"
                            )
                        ) {
                            val intArray =
                                savedStateBundle.getIntArray("android-support-nav:controller:backStackDestIds")
                                    ?: android.support.v4.media.session.a_2.x("android-support-nav:controller:backStackDestIds")
                            val stringArrayList =
                                savedStateBundle.getStringArrayList("android-support-nav:controller:backStackIds")
                                    ?: android.support.v4.media.session.a_2.x("android-support-nav:controller:backStackIds")
                            val iterator = intArray.iterator()
                            var i = 0
                            while (iterator.hasNext()) {
                                navHostController.backStackMap.put(
                                    Integer.valueOf(iterator.next()),
                                    if (stringArrayList[i] != "") stringArrayList[i] else null
                                )
                                i++
                            }
                        }
                        // Each listed id has its own bundle key made of the prefix plus the id, so
                        // "x" is read from "android-support-nav:controller:backStackStates:x". Ids
                        // without such a key are skipped. addLast keeps the saved order of the
                        // entries.
                        if (savedStateBundle.containsKey("android-support-nav:controller:backStackStates")) {
                            val stringArrayList2 = savedStateBundle.getStringArrayList(
                                "android-support-nav:controller:backStackStates"
                            )
                                ?: android.support.v4.media.session.a_2.x("android-support-nav:controller:backStackStates")
                            for (str in stringArrayList2) {
                                val str2 =
                                    "android-support-nav:controller:backStackStates:" + str
                                if (savedStateBundle.containsKey(str2)) {
                                    val r = BundleReader.readParcelableList(
                                        savedStateBundle,
                                        "android-support-nav:controller:backStackStates:$str"
                                    )
                                    val h = ArrayDeque<NavBackStackEntryState>(
                                        r.size
                                    )
                                    val iterator3 = r.iterator()
                                    while (iterator3.hasNext()) {
                                        h.addLast(
                                            NavBackStackEntryState(
                                                iterator3.next() as Bundle
                                            )
                                        )
                                    }
                                    map.put(str, h)
                                }
                            }
                        }
                        val z = savedStateBundle.getBoolean(
                            "android-support-nav:controller:deepLinkHandled",
                            false
                        )
                        // The flag is read twice with opposite defaults to tell "absent" from
                        // "stored false". Absent gives false then true, so the condition is false
                        // and the value falls back to false. Stored true gives true. Stored false
                        // gives false then false, so the condition holds and false is kept. The
                        // result is the stored value, or false when the key is missing.
                        navController.deepLinkHandled =
                            (if ((z || !savedStateBundle.getBoolean(
                                    "android-support-nav:controller:deepLinkHandled",
                                    true
                                )
                            )) z else null) ?: false
                    }
                    // The saved controller state is written back under the same key it was
                    // restored from.
                    fragment.savedStateRegistry.registerSavedStateProvider(
                        "android-support-nav:fragment:navControllerState",
                        androidx.activity.d_2(
                            navController,
                            2
                        )
                    )
                    // A graph id restored from saved state takes precedence over the one in the
                    // fragment arguments.
                    val savedStateBundle2 =
                        fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                    if (savedStateBundle2 != null) {
                        fragment.graphId = savedStateBundle2.getInt(
                            "android-support-nav:fragment:graphId"
                        )
                    }
                    fragment.savedStateRegistry.registerSavedStateProvider(
                        "android-support-nav:fragment:graphId",
                        androidx.activity.d_2(
                            fragment,
                            3
                        )
                    )
                    // A saved graph is inflated with null start arguments. Otherwise the arguments
                    // supply the graph id and the start destination arguments. If both ids are 0,
                    // no graph is set.
                    val i2 = fragment.graphId
                    if (i2 != 0) {
                        navHostController.setGraph(
                            (navController.inflaterLazy.value as NavGraphProvider).inflate(
                                i2
                            ),
                            null
                        )
                    } else {
                        val arguments = fragment.arguments
                        val i3 =
                            arguments?.getInt("android-support-nav:fragment:graphId")
                                ?: 0
                        val bundle2 =
                            arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                        if (i3 != 0) {
                            navHostController.setGraph(
                                (navController.inflaterLazy.value as NavGraphProvider).inflate(
                                    i3
                                ),
                                bundle2
                            )
                        }
                    }
                    return navController
                }

                24 -> {
                    // Only the first argument is set; the other two are null.
                    return NavDeepLinkRequest(payload as String, null, null)
                }

                25 -> {
                    // A mode of 0 is Context.MODE_PRIVATE, so only this app can read the file.
                    return (payload as BillingManager).context.getSharedPreferences(
                        "billing_prefs",
                        0
                    )
                }

                26 -> {
                    val billingManager = payload as BillingManager2
                    // The client is built but not connected here. Purchase updates go to
                    // purchasesListener.
                    val build =
                        BillingClient.newBuilder(billingManager.context)
                            .setListener(billingManager.purchasesListener)
                            .enablePendingPurchases(billingManager.pendingPurchasesParams)
                            .build()
                    return (build)
                }

                27 -> {
                    // The payload is returned unchanged.
                    return payload
                }

                28 -> {
                    (payload as Runnable).run()
                    return listener
                }

                else -> {
                    // Any exception thrown by call, checked or not, propagates to the caller.
                    return (payload as Callable<*>).call()
                }
            }
        }
}
