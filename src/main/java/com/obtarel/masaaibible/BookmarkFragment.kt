/*
 * Shows bookmarked verses as a single-column list, with a banner ad above it and an add button.
 * onCreateView inflates the layout, checks the required views and builds the binding.
 * onViewCreated then reads that binding to load the banner, create an AdManager, wire the button
 * and adapter, and start a coroutine that is handed the adapter. onDestroyView drops the binding.
 * The view model is scoped to the activity and shared with its other fragments, and deletion goes
 * through it, not through the adapter.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.ui.HolyBible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import bindings.BookmarkBinding
import app.bible.support.MultiFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import providers.ActionDispatcher
import app.ui.BookmarkListCollectorJob
import app.ui.BookmarkOwnerLambda
import trivia.TriviaVerseViewModel
import views.ViewLookup

class BookmarkFragment : Fragment() {
    /**
     * Set only by onCreateView and cleared by onDestroyView; the !! reads in onViewCreated assume
     * this window.
     */
    var binding: BookmarkBinding? = null
    lateinit var recyclerView: RecyclerView
    /**
     * Replaced with a new, initialized AdManager each time a view is created.
     */
    var bookmarkStore: AdManager? = null
    /**
     * activityViewModels returns the instance owned by the host activity, so it outlives this
     * fragment's view.
     */
    val viewModel: TriviaVerseViewModel by activityViewModels(
        factoryProducer = ActionDispatcher(this, 13) as () -> ViewModelProvider.Factory
    )

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        arguments?.getString("query")
    }

    override fun onViewCreated(view: View, b: Bundle?) {
        super.onViewCreated(view, b)
        BannerAds.loadBanner(
            binding!!.adContainer as FrameLayout,
            this.requireContext(),
            this.requireActivity(),
            false
        )
        val context = this.requireContext()
        AdManager(context).also { bookmarkStore = it }.initialize()
        recyclerView = binding!!.recyclerView as RecyclerView
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(
            GridLayoutManager(
                requireContext(),
                1
            )
        )

        (binding!!.addButton as ImageView).setOnClickListener(BookmarkOwnerLambda(this, 0))

        // A new adapter is built for each view and attached to that view's RecyclerView.
        val adapter = ResultAdapter(MultiFunction(this, 9))

        recyclerView.adapter = adapter
        // Bound to the view's lifecycle, so this job ends at onDestroyView and each new view
        // launches its own.
        viewLifecycleOwner.lifecycle.coroutineScope.launch { BookmarkListCollectorJob(this@BookmarkFragment, adapter).run() }

        // Added to the RecyclerView created with this view, so dividers do not pile up when the
        // view is recreated.
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
    }

    /** Takes the bookmark off the verse; the list, following the database, drops its row. */
    fun deleteBookmark(item: HolyBible) {
        // lifecycleScope follows the fragment, not its view, so this coroutine is not cancelled
        // when only the view is destroyed.
        lifecycleScope.launch { viewModel.deleteVerse(item.id, null) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view tree be collected while the fragment
        // itself lives on, e.g. on the back stack.
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        v: ViewGroup?,
        b: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_bookmark, v, false)

        // Look up each required view in order; the first missing one is reported
        var missingId = R.id.ad_container
        // Each step sets missingId before its lookup, so when a lookup returns null that step's id
        // is the one reported.
        val fAdContainer = ViewLookup.findChild(R.id.ad_container, view) as FrameLayout?
        if (fAdContainer != null) {
            missingId = R.id.btn_add_trivia
            val fAddBtn = ViewLookup.findChild(R.id.btn_add_trivia, view) as ImageView?
            if (fAddBtn != null) {
                missingId = R.id.chaptersVerticalDivider
                val fTriviaTopBar = ViewLookup.findChild(R.id.chaptersVerticalDivider, view)
                if (fTriviaTopBar != null) {
                    missingId = R.id.card_recycler_view
                    val fRecyclerView = ViewLookup.findChild(R.id.card_recycler_view, view) as RecyclerView?
                    if (fRecyclerView != null) {
                        missingId = R.id.chaptersTopSectionRight
                        // This TextView and the sticky header are only checked for presence; the
                        // binding keeps the root, ad container, add button, divider view and list.
                        if ((ViewLookup.findChild(R.id.chaptersTopSectionRight, view) as TextView?) != null) {
                            missingId = R.id.sticky_header
                            if ((ViewLookup.findChild(R.id.sticky_header, view) as ConstraintLayout?) != null) {
                                // The root itself is cast, so a layout whose root is not a
                                // ConstraintLayout fails here with a ClassCastException.
                                val scrollView = view as ConstraintLayout
                                binding = BookmarkBinding(
                                    scrollView, fAdContainer, fAddBtn, fTriviaTopBar, fRecyclerView
                                )
                                return scrollView
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the "package:type/entry" form, e.g.
        // "com.obtarel.masaaibible:id/btn_add_trivia" when the add button is the first view absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
