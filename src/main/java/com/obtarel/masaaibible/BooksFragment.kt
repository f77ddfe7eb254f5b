/*
 * Shows a tab strip over a ViewPager2 of pages, with a banner ad and two header buttons, and opens
 * on a page chosen from the testament passed in the navigation arguments. onCreateView checks the
 * layout and builds the binding. onViewCreated wires the pager, tabs, buttons and the first
 * scroll. onDestroyView releases the binding and the pager adapter. The binding is null outside
 * the view's lifetime, so every use in onViewCreated relies on onCreateView having set it.
 */
package com.obtarel.masaaibible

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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.BooksFragmentArgs
import screens.BooksOwnerProvider
import app.ui.BooksPageScrollCoroutine
import screens.PagerAdapter
import tabs.TabConfigurator
import views.ViewLookup

class BooksFragment : Fragment() {

    /**
     * Despite its name this holds the navigation arguments, read lazily from the fragment's
     * arguments bundle on first access.
     */
    private val viewModel: BooksFragmentArgs by navArgs()
    var binding: z_2? = null
    /**
     * Kept in a field so onDestroyView can drop it together with the binding.
     */
    private var pagerAdapter: PagerAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BannerAds.loadBanner(
            binding!!.a as FrameLayout,
            this.requireContext(),
            this.requireActivity(),
            true
        )

        pagerAdapter = PagerAdapter(this)
        (binding!!.f as ViewPager2).adapter = pagerAdapter
        // attach needs an adapter already on the ViewPager2, which is why the adapter is set on
        // the line above; TabConfigurator is the strategy that sets up each tab as it is created.
        TabLayoutMediator(binding!!.e as TabLayout, binding!!.f as ViewPager2, TabConfigurator(this, 22))
            .attach()
        // Maps the testament argument to a page index by comparing it with localized strings: the
        // old_testament text gives 2, new_testament2 gives 1, and anything else, including an
        // unmatched translation, gives 0.
        val i = when (viewModel.testament) {
            getString(R.string.old_testament) -> 2
            getString(R.string.new_testament2) -> 1
            else -> 0
        }
        // Launched in the view's lifecycle scope, so the scroll is cancelled if the view goes away
        // first.
        this.viewLifecycleOwner.lifecycleScope.launch { BooksPageScrollCoroutine(this@BooksFragment, i).scrollToPage() }
        (binding!!.d as ImageView).setOnClickListener(BooksOwnerProvider(this, 0))
        (binding!!.c as ImageView).setOnClickListener(BooksOwnerProvider(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The adapter belongs to this view, so it is released with the binding and rebuilt in the
        // next onViewCreated.
        pagerAdapter = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the fragment manager attaches the returned view.
        val view = inflater.inflate(R.layout.fragment_books, container, false)

        // Look up each required view in order; the first missing one is reported
        var missingId = R.id.ad_container
        // missingId always holds the id of the lookup in progress, so a failure at tabLayout, for
        // example, reports tabLayout.
        val stickyHeader = ViewLookup.findChild(R.id.ad_container, view) as FrameLayout?
        if (stickyHeader != null) {
            missingId = R.id.tv_last_type
            if ((ViewLookup.findChild(R.id.tv_last_type, view) as TextView?) != null) {
                missingId = R.id.chaptersVerticalDivider
                val adad = ViewLookup.findChild(R.id.chaptersVerticalDivider, view)
                if (adad != null) {
                    missingId = R.id.chaptersTopSectionLeft
                    val textLastBook = ViewLookup.findChild(R.id.chaptersTopSectionLeft, view) as ImageView?
                    if (textLastBook != null) {
                        missingId = R.id.chaptersTopSectionRight
                        val fAddBtn = ViewLookup.findChild(R.id.chaptersTopSectionRight, view) as ImageView?
                        if (fAddBtn != null) {
                            missingId = R.id.tabLayout
                            val divider = ViewLookup.findChild(R.id.tabLayout, view) as TabLayout?
                            if (divider != null) {
                                missingId = R.id.sticky_header
                                // The text view and sticky header are checked but not passed to
                                // the binding, which takes the root plus six found views.
                                if ((ViewLookup.findChild(R.id.sticky_header, view) as ConstraintLayout?) != null) {
                                    missingId = R.id.main_view_pager
                                    val text = ViewLookup.findChild(R.id.main_view_pager, view) as ViewPager2?
                                    if (text != null) {
                                        // Casting the root throws ClassCastException if the
                                        // layout's root is not a ConstraintLayout.
                                        val sticky = view as ConstraintLayout
                                        binding = z_2(
                                            sticky,
                                            stickyHeader,
                                            adad,
                                            textLastBook,
                                            fAddBtn,
                                            divider,
                                            text
                                        )
                                        return sticky
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // getResourceName yields the package:type/entry form, e.g.
        // com.obtarel.masaaibible:id/main_view_pager when only the pager is absent.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
