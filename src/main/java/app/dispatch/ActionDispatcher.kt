/*
 * Runs one of many unrelated actions, chosen by an integer kind, against an untyped payload that
 * each branch casts to the type it needs. The branches register a lifecycle observer, build
 * serialization descriptors, enqueue or reschedule background work, create view model factories
 * for fragments, and build billing objects. Each invoke reads only the two constructor values, so
 * the object keeps no other state and can be invoked more than once. Any kind without its own
 * branch treats the payload as a Callable and returns its result.
 */
package app.dispatch

import serialinternal.ObjectTypeSerializer
import serializers.PolymorphicTypeSerializer
import serialdescriptors.NavigationUtils
import descriptors.ContextualDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind as PolymorphicDescriptorKind
import kotlinx.serialization.descriptors.StructureKind as StructureDescriptorKind
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.Schedulers as WorkTaskScheduler
import androidx.work.impl.utils.EnqueueRunnable as ContinuationWriter
import work.enqueue.EnqueueValidator
import jobscheduling.NamespacedJobScheduler
import jobscheduling.SystemJobs
import app.bible.support.MultiFunction
import app.ui.DailyVerseGridFragment
import app.billing.BillingManager
import app.billing.BillingManager2
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import androidx.activity.ComponentActivity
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
import navigation.NavDeepLinkRequest
import trivia.TriviaViewModelFactory
import java.util.HashSet
import java.util.concurrent.Callable

/**
 * Both values are fixed at construction; if the payload is not of the type the kind's branch
 * expects, the cast throws a ClassCastException when invoke runs, not here.
 */
class ActionDispatcher(@JvmField val payload: Any?, @JvmField val kind: Int
) : () -> Any? {
        /**
         * Side-effect branches return Unit, kind 9 returns null, and the rest return the object
         * they build or fetch.
         */
        override fun invoke(): Any? {
            // Returned by the branches that only act, so their callers get Unit rather than null.
            val listener = Unit
            when (kind) {
                0 -> {
                    // Each invoke creates a new DatabaseObserver, so invoking the same instance
                    // twice adds a second observer to the lifecycle.
                    val owner = payload as LifecycleHost
                    owner.lifecycle.addObserver(
                        DatabaseObserver(
                            owner,
                            0
                        )
                    )
                    return listener
                }

                2 -> {
                    val function1 = payload as PolymorphicTypeSerializer
                    // The descriptor is named "kotlinx.serialization.Polymorphic", has the OPEN
                    // polymorphic kind and no type parameters; its builder is a MultiFunction
                    // holding the serializer with selector 1.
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
                    // Pairs the descriptor with the serializer's baseClass.
                    return ContextualDescriptor(polymorphicSerialDescriptor, map)
                }

                5 -> {
                    val serialDescriptorBuilder2 =
                        payload as ObjectTypeSerializer
                    // Builds an OBJECT-kind descriptor named "kotlin.Unit" with no type
                    // parameters, using a MultiFunction with selector 3 as the builder.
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
                    val workManagerImpl = continuation.workManagerImpl
                    val hashSet: MutableSet<String> =
                        HashSet<String>()
                    // The continuation's ids are copied into a set so they can be checked one by
                    // one against the prerequisites.
                    hashSet.addAll(continuation.ids)
                    val prerequisites = WorkContinuationImpl.prerequisitesFor(continuation)
                    // a continuation whose own ids appear among its prerequisites forms a cycle
                    var hasCycles = false
                    // Example: ids {a} with prerequisites {b, a}; the check on a hits, hasCycles
                    // becomes true and the loop stops early.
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
                        // Thrown before the transaction begins, so a cyclic continuation writes
                        // nothing to the database.
                        throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                    }
                    val workDatabase = workManagerImpl.workDatabase
                    // Validation and the write share one transaction; setTransactionSuccessful is
                    // reached only if both finish, so an exception from either leaves
                    // endTransaction to roll back.
                    workDatabase.beginTransaction()
                    var enqueue = false
                    try {
                        EnqueueValidator.validate(
                            workDatabase,
                            workManagerImpl.configuration,
                            continuation
                        )
                        // The flag returned here decides whether the schedulers run at all.
                        enqueue =
                            ContinuationWriter.addToDatabase(continuation)
                        workDatabase.setTransactionSuccessful()
                    } finally {
                        workDatabase.endTransaction()
                    }
                    // Scheduling happens only after endTransaction, so the schedulers read rows
                    // that have already been committed.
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
                    val context = workManagerImpl2.applicationContext
                    // On API 34 and above, the namespaced scheduler's jobs are cancelled first,
                    // before the plain JobScheduler's pending jobs.
                    if (sdkInt >= 34) {
                        NamespacedJobScheduler.get(context).cancelAll()
                    }
                    // getSystemService can return null, so the scheduler is held as nullable and
                    // passed on as is.
                    val jobScheduler =
                        context.getSystemService("jobscheduler") as JobScheduler?
                    val jobs = SystemJobs.pendingJobs(context, jobScheduler)
                    // A null or empty pending list skips cancellation and goes straight to
                    // resetting state.
                    if (jobs != null && !jobs.isEmpty()) {
                        val iterator: Iterator<Any> = jobs.iterator()
                        while (iterator.hasNext()) {
                            // Each pending element is cast to JobInfo and cancelled by its id.
                            SystemJobs.cancelJob(
                                jobScheduler,
                                (iterator.next() as JobInfo).id
                            )
                        }
                    }
                    // Runs after all cancellations, so the schedule call below works from reset
                    // state rather than the jobs just removed.
                    workDatabase2.workSpecDao().resetScheduledState()
                    WorkTaskScheduler.schedule(
                        workManagerImpl2.configuration,
                        workDatabase2,
                        workManagerImpl2.schedulers
                    )
                    return listener
                }

                8 -> {
                    // The iterator reads the array itself, not a copy, so later changes to the
                    // array show through.
                    return (payload as Array<Any?>).iterator()
                }

                9 -> {
                    (payload as ComponentActivity).reportFullyDrawn()
                    // Unlike the other side-effect branches, this one returns null.
                    return null
                }

                12 -> {
                    val bibleApplication =
                        payload as BibleApplication
                    // The database is obtained through the application passed as payload.
                    return AppDatabase.getDatabase(bibleApplication)
                }

                // Kinds 13 to 21 follow one pattern for nine fragment types: the fragment's
                // context plus the bibleDao of the BibleApplication database. requireContext
                // throws if the fragment is not attached.
                13 -> {
                    val bookmarkFragment = payload as BookmarkFragment
                    val requireContext = bookmarkFragment.requireContext()
                    val activity = bookmarkFragment.activity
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

                24 -> {
                    // Builds the request from the payload string, passing null for the other two
                    // arguments.
                    return NavDeepLinkRequest(payload as String, null, null)
                }

                25 -> {
                    // Mode 0 is MODE_PRIVATE; every invoke returns the preferences stored under
                    // the name "billing_prefs".
                    return (payload as BillingManager).context.getSharedPreferences(
                        "billing_prefs",
                        0
                    )
                }

                26 -> {
                    val billingManager = payload as BillingManager2
                    // The client is built but not connected here. Purchase updates go to
                    // purchasesResponder.
                    val build =
                        BillingClient.newBuilder(billingManager.context)
                            .setListener(billingManager.purchasesResponder)
                            .enablePendingPurchases(billingManager.pendingPurchasesParams)
                            .build()
                    // A new client is built on every invoke, so calling this twice yields two
                    // separate clients.
                    return (build)
                }

                27 -> {
                    // The payload is returned unchanged, with no cast.
                    return payload
                }

                28 -> {
                    (payload as Runnable).run()
                    return listener
                }

                else -> {
                    // Covers every kind without a branch, including 1, 3, 4, 10, 11, 22 and 23;
                    // the Callable's result is returned and any exception from call propagates.
                    return (payload as Callable<*>).call()
                }
            }
        }
}
