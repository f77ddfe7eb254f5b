/*
 * Hosts the search screen: onCreateView inflates the search layout, requires five views and keeps
 * the ad container and list in a SearchBinding. onViewCreated then starts ads, loads a banner,
 * sets the list to a one-column grid and attaches a SearchTextWatcher that is given the fragment
 * itself. The binding lives only between onCreateView and onDestroyView, and onViewCreated relies
 * on it being set. The view model comes from the activity scope, so it outlives this fragment's
 * view.
 */
package com.obtarel.masaaibible

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import providers.ActionDispatcher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ads2.AdManager
import app.ads2.BannerAds
import adapters.SearchAdapter
import search.SearchBinding
import trivia.TriviaVerseViewModel
import app.ui.SearchTextWatcher
import views.ViewLookup

class SearchFragment : Fragment() {
    /**
     * Set only by onCreateView and cleared in onDestroyView; the binding!! reads in onViewCreated
     * depend on that order.
     */
    private var binding: SearchBinding? = null

    private lateinit var searchEditText: TextInputEditText
    lateinit var recyclerView: RecyclerView
    private lateinit var themeHelper: AdManager

    lateinit var listAdapter: SearchAdapter

    /**
     * Scoped to the hosting activity, so the factory from ActionDispatcher is used only when the
     * activity has no TriviaVerseViewModel yet. The cast succeeds only if the dispatcher object is
     * a zero-argument function.
     */
    val searchViewModel: TriviaVerseViewModel by activityViewModels(factoryProducer = ActionDispatcher(this, 18) as () -> ViewModelProvider.Factory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Get the query parameter if it exists
        arguments?.getString("query")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val inflate = inflater.inflate(R.layout.search, container, false)
        val root: View = inflate
        // Each required view is checked in turn; a missing one throws with its resource name
        var id = R.id.ad_container
        val adContainer: FrameLayout? = ViewLookup.findChildView(id, inflate) as FrameLayout?
        if (adContainer != null) {
            id = R.id.recycle_view
            val recyclerView: RecyclerView? = ViewLookup.findChildView(id, inflate) as RecyclerView?
            if (recyclerView != null) {
                id = R.id.sEdit_text
                val searchText: TextInputEditText? =
                    ViewLookup.findChildView(id, inflate) as TextInputEditText?
                if (searchText != null) {
                    id = R.id.text
                    val textIn: TextInputLayout? =
                        ViewLookup.findChildView(id, inflate) as TextInputLayout?
                    if (textIn != null) {
                        id = R.id.topM
                        val topM: MaterialToolbar? =
                            ViewLookup.findChildView(id, inflate) as MaterialToolbar?
                        if (topM != null) {
                            // Of the five views required above, only the ad container and the list
                            // are kept. The root must be a ConstraintLayout or this cast throws.
                            val binding = SearchBinding(
                                root as ConstraintLayout,
                                adContainer,
                                recyclerView
                            )
                            this.binding = binding
                            return binding.getRoot()
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that view's ID, so a missing
        // text field reports sEdit_text in type/entry form.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so that a fragment kept on the back stack without a view does
        // not hold them.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        themeHelper = AdManager(requireContext())
        themeHelper.initializeAds()
        // Search EditText
        searchEditText = view.findViewById(R.id.sEdit_text)

        val adContainer: FrameLayout = binding!!.adContainer as FrameLayout
        val context: Context = requireContext()
        val activity: FragmentActivity = requireActivity()
        BannerAds.loadBanner(adContainer, context, activity, false)

        // RecyclerView
        recyclerView = binding!!.recycleView as RecyclerView
        // A span count of 1 lays items out as a single column. This is set before the text watcher
        // is attached, so the first text change finds the list already configured.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)

        // Setup search TextWatcher
        searchEditText.addTextChangedListener(SearchTextWatcher(this))
    }


}
