/*
 * Lists the user's notes from the activity-scoped view model and saves edits back to it.
 * onViewCreated loads a banner, creates the AdManager and binds a single RecyclerView to
 * getNoteFlow for the life of the view. saveNote starts the update on the fragment's lifecycle
 * scope, then shows an interstitial and a toast without waiting for the write to finish.
 */
package com.obtarel.masaaibible

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import providers.ActionDispatcher
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.AdManager
import app.ads2.BannerAds
import app.bible.support.MultiFunction
import app.chapters.ResultAdapter
import app.ui.NavigationClickListener
import com.obtarel.masaaibible.databinding.FragmentNotesBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import trivia.TriviaVerseViewModel

class NotesFragment : Fragment() {
    private var binding: FragmentNotesBinding? = null

    private lateinit var recyclerView:RecyclerView
    private lateinit var adManager: AdManager
    /**
     * Within one activity every request for this view model class returns one shared instance,
     * built by whichever factory is asked first.
     */
    val viewModel: TriviaVerseViewModel by activityViewModels(factoryProducer = ActionDispatcher(this, 16) as () -> ViewModelProvider.Factory)
    /**
     * Both names return the same view model instance.
     */
    val noteViewModel: TriviaVerseViewModel get() = viewModel
    /**
     * False whenever there is no view, that is, before onCreateView or after onDestroyView.
     */
    val isLaidOut: Boolean get() = view?.isLaidOut == true
    /**
     * Needs onViewCreated to have run, because adManager is lateinit and reading it earlier throws
     * UninitializedPropertyAccessException. The update runs on lifecycleScope, so it can outlive
     * the view but is cancelled when the fragment is destroyed.
     */
    fun saveNote(verseId: Int, bookName: String, updatedNote: String) {
        // Save the updated note
        lifecycleScope.launch {
            viewModel.updateNote(verseId, bookName, updatedNote)
        }
        // Handle Ad-related logic
        adManager.showInterstitial(requireActivity())

        Toast.makeText(requireContext(), getString(R.string.saved_successfully), Toast.LENGTH_LONG).show()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("query")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var fragmentBinding = FragmentNotesBinding.inflate(inflater, container, false)
        binding = fragmentBinding

        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var fragmentBinding = binding!!
        BannerAds.loadBanner(fragmentBinding.bannerContainer, requireContext(),requireActivity(), false)

        // A new AdManager is built each time the view is created, so a fragment coming back from
        // the back stack builds and initialises another one.
        adManager = AdManager(requireContext()).apply {
            initializeAds()
        }


        recyclerView = fragmentBinding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
        fragmentBinding.backButton.setOnClickListener(NavigationClickListener(this,2))
        val adapter = ResultAdapter(MultiFunction(this, 12), ' ')
        recyclerView.adapter = adapter
        // This collection is tied to the view lifecycle, so it ends with the view.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            viewModel.getNoteFlow.collectLatest { scriptList ->
                scriptList?.let {
                    adapter.submitList(scriptList)
                }
            }

        }

        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }
}
