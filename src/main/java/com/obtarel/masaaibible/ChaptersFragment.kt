/*
 * Shows the chapters of one book as a four-column grid under a title taken from the navigation
 * arguments, with a banner ad and two header buttons. onCreateView checks the layout and builds a
 * private binding. onViewCreated creates the AdManager, loads the banner, sets up the grid,
 * adapter, spacing and click listeners, and starts the chapter load. onDestroyView drops the
 * binding. The args and adManager getters expose the navigation arguments and the AdManager
 * outside the class, and the shared view model comes from the host activity.
 */
package com.obtarel.masaaibible

import app.chapters.ResultAdapter
import app.ads2.AdManager
import app.ads2.BannerAds
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.z_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bible.support.MultiFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import providers.ActionDispatcher
import app.ui.ChaptersFragmentArgs
import app.ui.loadChapters
import app.ui.ChaptersOwnerProvider
import app.ui.SpacingItemDecoration
import trivia.TriviaVerseViewModel
import views.ViewLookup

class ChaptersFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in onViewCreated
     * depends on that.
     */
    private var binding: z_2? = null

    /**
     * Holds the navigation arguments despite its name; args below returns this same object.
     */
    private val viewModel: ChaptersFragmentArgs by navArgs()

    /**
     * lateinit, so reading it, or adManager, before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chapterStore: AdManager

    /**
     * Owned by the host activity, so it is shared with the activity's other fragments and survives
     * this view.
     */
    val sharedViewModel: TriviaVerseViewModel by activityViewModels(
        factoryProducer = ActionDispatcher(this, 14) as () -> ViewModelProvider.Factory
    )
    /**
     * Assigned anew in each onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chapterAdapter: ResultAdapter

    val args: ChaptersFragmentArgs get() = viewModel
    val adManager: AdManager get() = chapterStore

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created and initialized before the banner loads; each view creation replaces the
        // previous instance.
        AdManager(this.requireContext()).also { chapterStore = it }.initialize()
        BannerAds.loadBanner(
            binding!!.a as FrameLayout,
            this.requireContext(),
            this.requireActivity(),
            false
        )

        // A fresh adapter for each view; the grid below puts four cells in each row.
        chapterAdapter = ResultAdapter(MultiFunction(this, 10), 0.toByte())
        (binding!!.e as RecyclerView).setLayoutManager(
            GridLayoutManager(requireContext(), 4)
        )
        (binding!!.e as RecyclerView).adapter = chapterAdapter

        // Bound to the view's lifecycle, so this load ends when onDestroyView clears binding.
        viewLifecycleOwner.lifecycle.coroutineScope.launch { loadChapters() }
        // 8dp spacing between grid cells
        val spacingPx = (8 * this.requireContext().getResources().getDisplayMetrics().density).toInt()
        (binding!!.e as RecyclerView).addItemDecoration(SpacingItemDecoration(spacingPx))
        (binding!!.f as ImageView).setOnClickListener(ChaptersOwnerProvider(this, 0))
        (binding!!.d as ImageView).setOnClickListener(ChaptersOwnerProvider(this, 1))
        (binding!!.b as TextView).setText(viewModel.realName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree while the fragment itself may remain.
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view.
        val view = inflater.inflate(R.layout.fragment_chapters, container, false)

        // Look up each required view in order; the first missing one is reported
        var missingId = R.id.ad_container
        // missingId is advanced before each lookup, so it names the first view that comes back
        // null.
        val sticky = ViewLookup.findChild(R.id.ad_container, view) as FrameLayout?
        if (sticky != null) {
            missingId = R.id.chapter_header_title
            val fAdContainer = ViewLookup.findChild(R.id.chapter_header_title, view) as TextView?
            if (fAdContainer != null) {
                missingId = R.id.chaptersVerticalDivider
                val chaptersVerticalDivider = ViewLookup.findChild(R.id.chaptersVerticalDivider, view)
                if (chaptersVerticalDivider != null) {
                    missingId = R.id.chaptersTopSectionLeft
                    val chaptersTopSectionLeft = ViewLookup.findChild(R.id.chaptersTopSectionLeft, view) as ImageView?
                    if (chaptersTopSectionLeft != null) {
                        missingId = R.id.card_recycler_view
                        val chapter_recycler_view = ViewLookup.findChild(R.id.card_recycler_view, view) as RecyclerView?
                        if (chapter_recycler_view != null) {
                            missingId = R.id.chaptersTopSectionRight
                            val chaptersTopSectionRight = ViewLookup.findChild(R.id.chaptersTopSectionRight, view) as ImageView?
                            if (chaptersTopSectionRight != null) {
                                missingId = R.id.testamentLabel
                                // testamentLabel and sticky_header are only checked for presence;
                                // the binding keeps the root and six other views.
                                if ((ViewLookup.findChild(R.id.testamentLabel, view) as TextView?) != null) {
                                    missingId = R.id.sticky_header
                                    if ((ViewLookup.findChild(R.id.sticky_header, view) as ConstraintLayout?) != null) {
                                        // The root is cast directly, so a root that is not a
                                        // ConstraintLayout throws ClassCastException here.
                                        val chapterSelector = view as ConstraintLayout
                                        binding = z_2(
                                            chapterSelector,
                                            sticky,
                                            fAdContainer,
                                            chaptersVerticalDivider,
                                            chaptersTopSectionLeft,
                                            chapter_recycler_view,
                                            chaptersTopSectionRight
                                        )
                                        return chapterSelector
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the "package:type/entry" form, e.g.
        // "com.obtarel.masaaibible:id/testamentLabel" when that label is the first view absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
