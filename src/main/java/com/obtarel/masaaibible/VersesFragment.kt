/*
 * Shows the verses of one chapter of a book, builds a hand-made binding over the inflated layout,
 * and wires the toolbar, audio and speech buttons, banner and interstitial ads, text-to-speech and
 * back navigation. onCreate reads the book, chapter and display name from the arguments.
 * onCreateView creates the ad manager and the binding, and onViewCreated then uses them. Verse
 * selection lives both in selectedItems and in the shared VerseSelection object, and both are
 * reset when the view is created and in clearSelection. updateVerseText changes one verse in the
 * current page's adapter, saves it through a coroutine and then clears the selection.
 */
package com.obtarel.masaaibible

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import dialog.VerseActionDialog

import app.ui.VerseSearchCoroutine
import app.ui.ChapterListLoadCoroutine
import app.ui.SelectChapterClickListener
import app.ui.VersesMenuClickListener
import app.ui.VersesLoader
import providers.ActionDispatcher

import app.ads2.AdManager
import app.ads2.BannerAds

import app.chapters.ChapterClickListener
import app.chapters.GroupAdapter
import app.chapters.VerseSelection

import app.verse.Verse

import trivia.TriviaVerseViewModel

import databinding.VersesBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale
import kotlin.properties.Delegates

/**
 * Implementing TextToSpeech.OnInitListener lets the engine created in onViewCreated report back to
 * onInit on this fragment.
 */
class VersesFragment : Fragment(), TextToSpeech.OnInitListener, ChapterClickListener {
    lateinit var themeManager: AdManager
    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreate sets it, and
     * onCreate sets it only when arguments are present.
     */
    private var bookName: Int by Delegates.notNull()
    /**
     * The getter is renamed because the explicit getChapter() below would otherwise clash with the
     * generated JVM getter.
     */
    @get:JvmName("chapterArgument") var chapter: Int by Delegates.notNull()
    /**
     * The view model is scoped to the activity, so fragments of the same activity share one
     * instance. The factory cast throws ClassCastException if the call result is not a
     * ViewModelProvider.Factory.
     */
    val viewModel: TriviaVerseViewModel by activityViewModels { ActionDispatcher(this, 20)() as ViewModelProvider.Factory }
    /**
     * updateVerseText indexes this with the pager's current item, so it must hold at least as many
     * entries as the pager has pages.
     */
    lateinit var chapters: List<Int>
    /**
     * Because of toString(), a missing argument becomes the text "null" rather than a null value.
     */
    lateinit var realName: String
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! outside that window
     * throws.
     */
    var binding: VersesBinding? = null
    lateinit var tts: TextToSpeech


    /**
     * Local selection flags, cleared together with the VerseSelection collections.
     */
    val selectedItems = SparseBooleanArray()

    lateinit var adapter: GroupAdapter
    lateinit var viewPager: ViewPager2

    val adManager: AdManager get() = themeManager
    val verseViewModel: TriviaVerseViewModel get() = viewModel
    val bookNumber: Int get() = bookName

    /** The chapter on screen: the opened one until the pager moves. */
    private var pageChapter: Int? = null
    /**
     * The getter is renamed to avoid clashing with getChapter2() on the JVM; the setter only
     * overrides what the getter returns and leaves chapter unchanged.
     */
    var chapter2: Int
        @JvmName("chapter2") get() = pageChapter ?: chapter
        set(value) { pageChapter = value }

    fun getChapter2(): Int = chapter2

    /** Stores the highlight colour picked in the long-press dialog. */
    suspend fun saveHistory(verse: Verse, color: String) = VersesLoader(this, verse, color).run()

    fun onNoteSaved() = clearSelection()

    /** Back: the interstitial (when one is due), then back to the verse-number screen or else to the previous one. */
    fun showAdOrNavigateVersesToChapters(destinationId: Int, activity: FragmentActivity) {
        // popBackStack(destinationId, false) pops down to that destination and keeps it. It
        // returns false when the destination is not on the stack, and in that case navigateUp goes
        // one level up instead.
        adManager.showInterstitial(activity)
        if (!findNavController().popBackStack(destinationId, false)) findNavController().navigateUp()
    }

    companion object {
        @JvmStatic
        fun getViewModel(fragment: VersesFragment): TriviaVerseViewModel {
            return fragment.viewModel

        }

        /**
         * Bundle keys read in onCreate.
         */
        const val ARG_BOOK_NAME = "bookName"
        const val ARG_CHAPTER = "chapter"
        const val ARG_REAL_NAME = "realName"

        @JvmStatic
        fun applyOvalBackground(view: View, colorHex: String, context: Context, addStroke: Boolean) {
            val oval = ShapeDrawable(OvalShape()).apply {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                paint.color = Color.parseColor(colorHex)
            }

            val mainDrawable = if (addStroke) {
                // mutate() gives this view its own drawable state, so the inset layer does not
                // change other users of the same resource. The !! throws if the resource cannot be
                // loaded.
                val strokeDrawable = ContextCompat.getDrawable(context, R.drawable.correct_answer)?.mutate()
                LayerDrawable(arrayOf(oval, strokeDrawable!!)).apply {
                    // Layer 1 is the stroke drawable, inset 8 px on each side over the oval.
                    setLayerInset(1, 8, 8, 8, 8) // adjust inset for border thickness
                }
            } else {
                LayerDrawable(arrayOf(oval))
            }

            view.background = mainDrawable
        }

        @JvmStatic
        fun bindVerseClick(
            view: View,
            fragment: VersesFragment,
            verse: Verse,
            bottomSheetDialog: VerseActionDialog,
            targetViewId: Int,
            colorHex: String
        ) {

            // targetViewId must exist inside view, or setOnClickListener is called on null and
            // throws.
            view.findViewById<View>(targetViewId).setOnClickListener(
                SelectChapterClickListener(
                    fragment,
                    verse,
                    colorHex,
                    bottomSheetDialog
                )
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            bookName = it.getInt(ARG_BOOK_NAME)
            chapter = it.getInt(ARG_CHAPTER)
            realName = it.getString(ARG_REAL_NAME).toString()
        }



    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new AdManager is created on every view creation. The back handler reaches it through
        // adManager, so it must be set before any back press.
        themeManager = AdManager(requireContext())
        themeManager.initializeAds()
        val root = inflater.inflate(R.layout.fragment_verses, container, false)

        // Every bound view must exist; a missing one is reported by its resource name
        fun <T : View> required(id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // These four are checked for presence only and are not stored in the binding.
        required<TextView>(R.id.textView)
        required<TextView>(R.id.textView2)
        required<ConstraintLayout>(R.id.toolbar)
        required<ViewPager2>(R.id.viewPager)

        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        binding = VersesBinding(
            rootContainer = root as ConstraintLayout,
            adsPlaceholder = required(R.id.ads_placeholder),
            backBtn = required(R.id.backBtn),
            menuButton = required(R.id.menuButton),
            audioButton = required(R.id.audioButton),
            viewPagerProgress = required(R.id.viewPagerProgress),
            toolbarTitle = required(R.id.toolbarTitle),
            darkView = required(R.id.darkView),
            yellowView = required(R.id.yellowView),
            redView = required(R.id.redView),
            blueView = required(R.id.blueView),
            purpleView = required(R.id.purpleView),
            orangeView = required(R.id.orangeView),
            grayView = required(R.id.grayView),
            darkView1 = required(R.id.darkView1),
            yellowView1 = required(R.id.yellowView1),
            redView1 = required(R.id.redView1),
            blueView1 = required(R.id.blueView1),
            purpleView1 = required(R.id.purpleView1),
            orangeView1 = required(R.id.orangeView1),
            grayView1 = required(R.id.grayView1),
            colorIndicator = required(R.id.colorIndicator),
            View1 = required(R.id.View1),
            View2 = required(R.id.View2),
            View3 = required(R.id.View3),
            View4 = required(R.id.View4),
            View5 = required(R.id.View5),
            imageButton = required(R.id.imageButton),
            colorIndicator1 = required(R.id.colorIndicator1),
            songList = required(R.id.song_storage),
            speakSong = required(R.id.SpeakSong),
            imageButton2 = required(R.id.imageButton2),
            speakButton = required(R.id.SpeakButton),
            imageButton3 = required(R.id.imageButton3)
        )

        return root
    }

    override fun onDestroyView() {
        // Runs only if onViewCreated got as far as creating the engine. clearSelection runs here,
        // before binding is nulled, because it dereferences binding.
        if (::tts.isInitialized) {
            tts.stop()
            tts.shutdown()
            clearSelection()
        }
        super.onDestroyView()

        binding = null
    }


    /**
     * Called asynchronously after the engine starts. A status other than SUCCESS is ignored, and
     * the locale stays unset.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts.setLanguage(Locale.UK)
            // Both failure codes lead to the same toast, and speech setup goes no further.
            if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                // Handle unsupported language or missing data
                Toast.makeText(requireContext(), getString(R.string.tts_unsupported_language), Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.viewPager)
        requireActivity().getSharedPreferences("com.example.holybiblebible", Context.MODE_PRIVATE)

        // Initialize TextToSpeech
        tts = TextToSpeech(requireContext(), this)

        binding!!.viewPagerProgress.visibility = View.GONE

        // songList is made visible only for display mode 3; in every other mode its visibility is
        // left as the layout defines it.
        if(VerseSelection.displayMode==3){
            binding!!.songList.visibility=View.VISIBLE
        }


        // A selection left from an earlier screen is dropped before this view shows any rows.
        VerseSelection.selectedPositions.clear()
        VerseSelection.selectedVerses.clear()
        selectedItems.clear()
        val ads2 = binding!!.adsPlaceholder


        BannerAds.loadBanner(ads2, requireContext(), requireActivity(), true)


        // Launched in the view's lifecycle scope on the IO dispatcher, so it is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { ChapterListLoadCoroutine() }
        // For example, realName "Ruth" with chapter 2 gives "Ruth :2 ▼". This shows the opened
        // chapter, not chapter2.
        binding!!.toolbarTitle.text = "$realName :${getChapter()} ▼"
        val toolbarTitle = binding!!.toolbarTitle
        // All four controls share one listener class, and the integer 0–3 tells it which action to
        // take.
        toolbarTitle.setOnClickListener(VersesMenuClickListener(this@VersesFragment,0))
        binding!!.speakButton.setOnClickListener(VersesMenuClickListener(this@VersesFragment,1))
        binding!!.speakSong.setOnClickListener(VersesMenuClickListener(this@VersesFragment,2))
        binding!!.audioButton.setOnClickListener(VersesMenuClickListener(this@VersesFragment,3))

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // Being enabled, it replaces the default back behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                    showAdOrNavigateVersesToChapters(R.id.VerseFragment, requireActivity())

            }
        })
    }

    /**
     * Resets both the local and the shared selection state, then hides the progress view. Requires
     * binding to be non-null.
     */
    fun clearSelection() {


        selectedItems.clear()
        VerseSelection.selectedVerses.clear()
        VerseSelection.selectedPositions.clear()
        VerseSelection.selectedIds.clear()
        VerseSelection.selectedText.setLength(0)
        // The rows that showed the selection are drawn again, now unselected.
        if (::adapter.isInitialized) adapter.adaptersByVolume.values.forEach { it.notifyDataSetChanged() }


    binding!!.viewPagerProgress.visibility = View.GONE

    }



 /**
  * Returns the chapter from the arguments even after the pager has moved; chapter2 follows the
  * pager.
  */
 fun getChapter(): Int {
     return chapter
 }


    /**
     * The current page maps through chapters to a key in adaptersByVolume. For example, with
     * chapters [1, 2, 3] and current item 1, it looks up the adapter under key 2. If there is no
     * adapter or no matching verseId, the list is left unchanged, but the save coroutine,
     * clearSelection and the toast still run.
     */
    fun updateVerseText(verseIdToUpdate: Int, newText: String?, colorHex: String?) {

        val currentPosition = chapters[viewPager.currentItem]
        val adapter = adapter.adaptersByVolume[currentPosition]


        if (adapter != null) {
            val list = adapter.items

            val index = list.indexOfFirst { it.verseId == verseIdToUpdate }
            if (index != -1) {

                // The copy replaces noteText and stores colorHex in time; the other fields are
                // kept.
                val updatedVerse = list[index].copy(
                    noteText = newText, time = colorHex
                )


                // items must be a mutable list; replacing the element and then notifying that
                // index redraws only that row.
                list[index] = updatedVerse
                adapter.notifyItemChanged(index)
            }
        }
        // Launched in the fragment's lifecycleScope rather than the view's, so the save can
        // outlive this view and only stops when the fragment is destroyed.
        lifecycleScope.launch { VerseSearchCoroutine(verseIdToUpdate,newText,colorHex) }

        clearSelection()
        Toast.makeText(requireContext(), getString(R.string.updated2), Toast.LENGTH_LONG).show()


    }



}
