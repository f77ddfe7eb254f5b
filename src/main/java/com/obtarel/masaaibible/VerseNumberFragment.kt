/*
 * Shows a four-column grid for one chapter chosen through navigation arguments, titled with the
 * book's name and the chapter. onCreateView inflates the stats layout, requires seven views and
 * keeps five of them in a StatsBinding. onViewCreated then starts ads, loads a banner, wires the
 * back button, builds a ResultAdapter and launches VerseCollectCoroutine's collection with that
 * adapter. The binding is valid only from onCreateView to onDestroyView.
 */
package com.obtarel.masaaibible

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import providers.ActionDispatcher
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.AdManager
import app.ads2.BannerAds
import app.chapters.ResultAdapter
import kotlinx.coroutines.launch
import stats.StatsBinding
import app.bible.support.MultiFunction
import trivia.TriviaVerseViewModel
import app.ui.NavigationClickListener
import app.ui.SpacingItemDecoration
import app.ui.VerseCollectCoroutine
import app.ui.VersesFragmentArgs
import views.ViewLookup

class VerseNumberFragment : Fragment() {
    private var binding: StatsBinding? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Read lazily from the fragment's arguments bundle on first access, so it needs the arguments
     * that navigation supplies. args returns this same object.
     */
    val viewModel: VersesFragmentArgs by navArgs()
    /**
     * Declared without by, so this holds the Lazy itself rather than the view model. Callers must
     * read .value, which creates or reuses the activity-scoped instance.
     */
    val numberViewModel = activityViewModels<TriviaVerseViewModel>(factoryProducer = ActionDispatcher(this, 19) as () -> ViewModelProvider.Factory)
    val args: VersesFragmentArgs get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.stats, container, false)
        val root: View = inflate
        // Each required view is checked in turn; a missing one throws with its resource name
        var id = R.id.ad_container
        val adContainer: FrameLayout? = ViewLookup.findChildView(id, inflate) as FrameLayout?
        if (adContainer != null) {
            id = R.id.back_button
            val backButton: ImageView? = ViewLookup.findChildView(id, inflate) as ImageView?
            if (backButton != null) {
                id = R.id.book_text
                val bookText: TextView? = ViewLookup.findChildView(id, inflate) as TextView?
                if (bookText != null) {
                    id = R.id.line3
                    val line3: View? = ViewLookup.findChildView(id, inflate)
                    if (line3 != null) {
                        id = R.id.recycle_view
                        val recyclerView: RecyclerView? = ViewLookup.findChildView(id, inflate) as RecyclerView?
                        if (recyclerView != null) {
                            id = R.id.topText2
                            val topText2: TextView? = ViewLookup.findChildView(id, inflate) as TextView?
                            if (topText2 != null) {
                                id = R.id.v_text
                                val themeOption7: ConstraintLayout? =
                                    ViewLookup.findChildView(id, inflate) as ConstraintLayout?
                                if (themeOption7 != null) {
                                    // Seven views were required, but topText2 and the v_text
                                    // layout are not kept. The root must be a ConstraintLayout for
                                    // this cast to succeed.
                                    val binding = StatsBinding(
                                        root as ConstraintLayout,
                                        adContainer,
                                        backButton,
                                        bookText,
                                        line3,
                                        recyclerView
                                    )
                                    this.binding = binding
                                    return binding.getRoot()
                                }
                            }
                        }
                    }
                }
            }
        }
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each onViewCreated creates its own AdManager with the fragment's context. The banner is
        // loaded into the bound ad container after initializeAds has been called.
        val manager = AdManager(requireContext())
        manager.initializeAds()
        val adContainer: FrameLayout = binding!!.adContainer as FrameLayout
        val context: Context = requireContext()
        val activity: FragmentActivity = requireActivity()
        BannerAds.loadBanner(adContainer, context, activity, false)
        (binding!!.backButton as ImageView).setOnClickListener(NavigationClickListener(this, 4))
        (binding!!.titleText as TextView).text = viewModel.realName + " : " + viewModel.chapter
        // The title above joins realName and chapter with " : ", so Ruth and 2 give "Ruth : 2".
        // With a span count of 4, the grid fills rows of four, so 10 items form rows of 4, 4 and
        // 2.
        recyclerView = binding!!.recyclerView as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        val clickListener = MultiFunction(this, 13)
        val adapter = ResultAdapter(clickListener, 0)
        // This adapter is the one handed to the coroutine below. The spacing decoration that
        // follows converts 8 dp to pixels and truncates: a density of 2.625 gives 21 px, and a
        // density of 1.33 gives 10 px (10.64 truncated).
        recyclerView.adapter = adapter
        (binding!!.recyclerView as RecyclerView).addItemDecoration(
            SpacingItemDecoration(
                (8 * requireContext().getResources().getDisplayMetrics().density).toInt()
            )
        )
        // The coroutine belongs to the view's lifecycle, so it runs until onDestroyView. Each
        // onViewCreated starts another one with its new adapter.
        viewLifecycleOwner.lifecycle.coroutineScope.launch { VerseCollectCoroutine(this@VerseNumberFragment, adapter).collectVerses() }
        // Added after the spacing decoration. RecyclerView applies decorations in the order they
        // are added and sums their item offsets, so each item gets both the spacing and the
        // divider's inset.
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                this.context,
                DividerItemDecoration.VERTICAL
            )
        )
    }
}
