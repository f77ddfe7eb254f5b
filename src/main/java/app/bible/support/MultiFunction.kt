/*
 * Implements Function1 as one object that runs one of many unrelated bodies, chosen by the integer
 * kind given at construction. Each body casts the stored target and the single argument to the
 * types it expects. The bodies unlock a Mutex, fill or format kotlinx.serialization descriptors,
 * render type projections, and store a JsonElement into a Ref. Others handle a clicked HolyBible
 * item in several fragments by showing a dialog or sheet or by navigating. If kind and runtime
 * types don't match, invoke throws ClassCastException at the first cast.
 */
package app.bible.support

import android.app.AlertDialog
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.books.BookListFragment
import app.common.FragmentCallbacks
import app.game.ShopViewModel
import app.state.ReadingState
import app.ui.DisplayVerse
import app.ui.HolyBible
import app.ui.PrayerFragment
import app.ui.VerseActionListener
import app.verse.EditNoteSheet
import com.obtarel.masaaibible.BookmarkFragment
import com.obtarel.masaaibible.ChaptersFragment
import com.obtarel.masaaibible.NotesFragment
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.VerseNumberFragment
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.JsonElement

/**
 * Neither target nor kind is checked on construction, so a wrong pairing only fails when invoke
 * runs.
 */
@OptIn(InternalSerializationApi::class)
class MultiFunction(val target: Any?, val kind: Int) :
    Function1<Any?, Any?> {

    /**
     * Builds the kind 0 function for a Mutex; only the mutex is kept.
     */
    constructor(mutex: Mutex, continuation: Any?) : this(target = mutex, kind = 0)

    override fun invoke(p1: Any?): Any? {
        // Every branch yields a value: side-effect branches return Unit, while kinds 2, 4, 8, 14,
        // 16 and 17 return a computed result.
        return when (kind) {
            // Unlocks with a null owner, so the mutex must have been locked without an owner token
            // or kotlinx's unlock throws IllegalStateException.
            0 -> {
                (target as Mutex).unlock(null)
                Unit
            }

            1 -> {
                val serializer = target as PolymorphicSerializer<*>
                val builder = p1 as ClassSerialDescriptorBuilder
                // Gives polymorphic values a "type" string element and a contextual "value"
                // element; for a base class named Animal the value's serial name is
                // "kotlinx.serialization.Polymorphic<Animal>", and a null simpleName prints as
                // "null".
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                builder.annotations = emptyList()
                Unit
            }

            2 -> {
                val descriptor = target as SerialDescriptor
                val index = p1 as Int
                // Formats one element as "name: serialName", so a first element called id of type
                // Int gives "id: kotlin.Int".
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }

            3 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                builder.annotations = emptyList()
                Unit
            }

            // Same element formatting as kind 2, for a different caller.
            4 -> {
                val descriptor = target as SerialDescriptor
                val index = p1 as Int
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }

            7 -> {
                @Suppress("UNCHECKED_CAST")
                val result = target as Ref.ObjectRef<JsonElement>
                // Stores the argument in the shared Ref so the caller can read the last
                // JsonElement passed in after the callback returns.
                result.element = p1 as JsonElement
                Unit
            }

            // Renders one element for a collection's text form, printing a placeholder when the
            // collection contains itself so the text does not recurse forever; a null element
            // prints "null".
            8 -> if (p1 === (target as AbstractCollection<*>)) "(this Collection)" else p1.toString()

            9 -> {
                val b = target as BookmarkFragment
                val d = p1 as HolyBible

                // Ask for confirmation before deleting the bookmark
                val alertDialogBuilder = AlertDialog.Builder(b.context)
                alertDialogBuilder.setTitle(b.getString(R.string.delete))
                alertDialogBuilder.setMessage(b.getString(R.string.delete_bookmark))
                alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert)

                // Only the OK button deletes the bookmark.
                alertDialogBuilder.setPositiveButton(b.getString(R.string.ok)) { _, _ ->
                    b.deleteBookmark(d)
                }

                // Cancel has an empty handler, so the dialog just closes and the bookmark stays.
                alertDialogBuilder.setNegativeButton(b.getString(R.string.cancel_)) { _, _ ->
                }

                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.show()
                Unit
            }

            10 -> {
                val b = target as ChaptersFragment
                val d = p1 as HolyBible
                val navController = b.findNavController()
                val currentDestination = navController.currentDestination
                // Navigation only runs from this destination; calling navigate with an action the
                // current destination lacks throws IllegalArgumentException.
                if (currentDestination?.id == R.id.verseNumberFragment) { // Ensure we're on the current fragment
                    val bundle = Bundle().apply {
                        putInt("bookName", b.args.bookName)
                        // The chapter comes from the clicked item, while the book and realName are
                        // copied from this fragment's own arguments.
                        putInt("chapter", d.chapter)
                        putString("realName", b.args.realName)
                    }
                    navController.navigate(R.id.action_verseNumberFragment_to_bibleViewFragment, bundle)

                    // Show the interstitial ad
                    b.adManager.showInterstitial(b.requireActivity())
                }
                Unit
            }

            11 -> {
                val fragment = target as PrayerFragment
                val (heading, subheading, verses) = p1 as Triple<String, String, List<DisplayVerse>>
                // Each pass overwrites the same views and listeners, so with several verses only
                // the last one stays on screen and feeds share and copy; an empty list leaves the
                // views as they were.
                for (verse in verses) {
                    val title = verse.title
                    val body = verse.body
                    val reference = verse.reference
                    // Text handed to both button actions
                    val shareText = "$title \n\n $reference \n\n $body"
                    (fragment.binding!!.titleText as TextView).text = verse.title + " \n\n " + reference
                    (fragment.binding!!.headingText as TextView).text = heading
                    (fragment.binding!!.subheadingText as TextView).text = subheading
                    (fragment.binding!!.titleText as TextView).typeface =
                        Typeface.createFromAsset(fragment.requireContext().assets, "fonts/CarterOne-Regular.ttf")
                    (fragment.binding!!.bodyText as TextView).text = body
                    (fragment.binding!!.shareButton as Button).setOnClickListener(
                        VerseActionListener(fragment, shareText, 1)
                    )
                    (fragment.binding!!.copyButton as Button).setOnClickListener(
                        VerseActionListener(fragment, shareText, 0)
                    )
                }
                Unit
            }

            12 -> {
                val b = target as NotesFragment
                val d = p1 as HolyBible
                // For an item with formattedBook "John", chapter 3 and verse 16 this label reads
                // "John 3:16".
                val ref = "${d.formattedBook} ${d.chapter}:${d.verse}"
                val note = d.notes
                val id = d.id

                val editDialog = EditNoteSheet().apply {
                    label = ref
                    notes = note
                    mode = id
                    // The sheet reports back through FragmentCallbacks bound to this NotesFragment
                    // with code 16.
                    listener = FragmentCallbacks(b, 16)
                }
                // The sheet is attached to the parent fragment manager under the tag "NoteDialog".
                editDialog.show(b.parentFragmentManager, "NoteDialog")
                Unit
            }

            13 -> {
                val v = target as VerseNumberFragment
                val s = p1 as HolyBible
                try {
                    // The verse is recorded before navigating, so it stays set even if navigation
                    // fails.
                    ReadingState.lastVerse = s.verse
                    val book = v.args.bookName
                    // Book, chapter and realName all come from this fragment's arguments; only the
                    // verse is read from the clicked item.
                    val chapter = v.args.chapter
                    val realName = v.args.realName

                    val navController = v.findNavController()
                    val bundle = Bundle().apply {
                        putInt("bookName", book)
                        putInt("chapter", chapter)
                        putString("realName", realName)
                    }

                    navController.navigate(R.id.action_verseNumberFragment_to_holyBibleVerseFragment, bundle)
                } catch (e: IllegalArgumentException) {
                    // An IllegalArgumentException from navigate is logged and shown as a short
                    // toast instead of crashing; other exceptions propagate.
                    Log.e("ChaptersFragment", "Navigation error: ${e.message}")
                    Toast.makeText(
                        v.requireContext(),
                        "An error occurred while navigating.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Unit
            }

            14 -> {
                // The target is only cast here and is not used further.
                target as TypeReference
                val projection = p1 as KTypeProjection
                val variance = projection.variance
                val type = projection.type
                // A null variance marks a star projection; otherwise an OUT projection of
                // kotlin.String, for example, prints "out kotlin.String".
                if (variance == null) {
                    "*"
                } else {
                    // The type is printed in its toString() form.
                    val typeString = type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> typeString
                        KVariance.IN -> "in $typeString"
                        KVariance.OUT -> "out $typeString"
                    }
                }
            }

            // Returns the group at that index, which is null for a group that did not take part in
            // the match.
            16 -> (target as MatchGroupCollection)[p1 as Int]

            // Ignores the argument and returns the Callable's result; anything call throws
            // propagates.
            17 -> (target as Callable<*>).call()

            20 -> {
                (target as ShopViewModel).select(p1 as Int?)
                Unit
            }

            else -> {
                // Handles every kind not listed above, such as 5, 15 or any value above 20.
                val fragment = target as BookListFragment
                val bible = p1 as HolyBible
                val navController = fragment.findNavController()
                val currentDestination = navController.currentDestination?.id

                // Only navigates from the book list screen; the bundle carries the book id and its
                // formatted name but no chapter.
                if (currentDestination == R.id.bookFragment) { // Ensure we're on the correct fragment
                    val bookName = bible.book // Get the book value
                    val realName = bible.formattedBook // Get the real name

                    // Creating a bundle to pass the data
                    val bundle = Bundle().apply {
                        putInt("bookName", bookName)
                        putString("realName", realName)
                    }

                    // Navigate to ChaptersFragment with the bundled data
                    navController.navigate(R.id.action_bookFragment_to_chaptersFragment, bundle)
                }
                Unit
            }
        }
    }
}
