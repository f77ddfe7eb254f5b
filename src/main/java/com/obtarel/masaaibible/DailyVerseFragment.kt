/*
 * Shows three verse lists, each chosen by a random number from its own range, and keeps the same
 * three numbers for the rest of the calendar day in a private preferences file. The numbers are
 * drawn when the fragment object is built, but they are used only when the stored day differs from
 * today; otherwise the stored numbers win. onViewCreated then binds one RecyclerView to each
 * number through a flow from the activity-scoped view model, and each collection lasts only as
 * long as the view. The binding exists from onCreateView until onDestroyView.
 */
package com.obtarel.masaaibible

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import providers.ActionDispatcher
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.BannerAds
import app.chapters.GospelAdapter
import app.chapters.PsalmAdapter
import app.chapters.ResultAdapter
import app.core.DispatchFunction
import app.ui.NavigationClickListener
import com.obtarel.masaaibible.databinding.FragmentDailyVerseBinding
import java.time.LocalDate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import trivia.TriviaVerseViewModel

class DailyVerseFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; clearing it lets the destroyed view
     * hierarchy be released while the fragment itself lives on, for example on the back stack.
     */
    private var binding: FragmentDailyVerseBinding? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerView1: RecyclerView
    private lateinit var recyclerView2: RecyclerView
    /**
     * Inclusive ranges, so 1..31_102 can yield 1 or 31_102, and shuffled().first() gives every
     * value the same chance. A new fragment instance draws again, but the draw is thrown away
     * whenever today's numbers are already stored.
     */
    private val defaultVerseNo = (1..31_102).shuffled().first()
    private val defaultGospelNo = (23_171..26_924).shuffled().first()
    private val defaultPsalmNo = (13_941..16_401).shuffled().first()
    /**
     * Scoped to the hosting activity, so other fragments there that ask for this class share the
     * instance; the factory matters only on the first request.
     */
    val viewModel: TriviaVerseViewModel by activityViewModels(factoryProducer = ActionDispatcher(this, 15) as () -> ViewModelProvider.Factory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var fragmentBinding = FragmentDailyVerseBinding.inflate(inflater, container, false)
        binding = fragmentBinding

        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-null here because onCreateView, which the framework calls before this method, has
        // just set it.
        var fragmentBinding = binding!!
        BannerAds.loadBanner(fragmentBinding.bannerContainer, requireContext(),requireActivity(),true)
        fragmentBinding.backButton.setOnClickListener(NavigationClickListener(this, 1))
        val sharedPrefer = requireActivity().getSharedPreferences("com.example.siswatibible", Context.MODE_PRIVATE)

        // The picks are kept for the rest of the day
        val today = LocalDate.now().toString()
        var verseNo: Int
        var gospelNo: Int
        var psalmNo: Int

        // LocalDate.now() uses the device time zone, and its ISO text equals the stored value only
        // on the same calendar day; a first run finds the empty default and takes the else branch.
        // The fallbacks below are each range's lower bound and apply only if a key is missing
        // while the day matches.
        if (sharedPrefer.getString("day", "") == today) {
            verseNo = sharedPrefer.getInt("verseNo", 1)
            gospelNo = sharedPrefer.getInt("gospelNo", 23_171)
            psalmNo = sharedPrefer.getInt("psalmNo", 13_941)
        } else {
            verseNo = defaultVerseNo
            gospelNo = defaultGospelNo
            psalmNo = defaultPsalmNo
            // All four values are written so that a later visit on the same day reads back these
            // exact numbers; apply() writes to disk asynchronously, but the in-memory preferences
            // already hold the values when it returns.
            sharedPrefer.edit().putString("day", today).apply()
            sharedPrefer.edit().putInt("verseNo", verseNo).apply()
            sharedPrefer.edit().putInt("gospelNo", gospelNo).apply()
            sharedPrefer.edit().putInt("psalmNo", psalmNo).apply()
        }



        recyclerView = fragmentBinding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(),1)
        val adapter = ResultAdapter(DispatchFunction(6))
        recyclerView.adapter = adapter
        viewLifecycleOwner.lifecycle.coroutineScope.launch{
            // collectLatest cancels the block still running for an older emission; a null list is
            // skipped, so the adapter keeps showing what it had.
            viewModel.getVerseByNo(verseNo).collectLatest { verseList ->
                verseList?.let {
                    adapter.submitList(verseList)
                }

            }

        }

        recyclerView1 = fragmentBinding.recyclerView1
        recyclerView1.layoutManager = GridLayoutManager(requireContext(),1)
        val gospelAdapter = GospelAdapter(DispatchFunction(7))
        recyclerView1.adapter = gospelAdapter
        viewLifecycleOwner.lifecycle.coroutineScope.launch{
            // The gospel and psalm numbers go through the same getVerseByNo call as the first
            // list; only their ranges differ.
            viewModel.getVerseByNo(gospelNo).collectLatest { verseList ->
                verseList?.let {
                    gospelAdapter.submitList(verseList)
                }
            }

        }

        recyclerView2 = fragmentBinding.recyclerView2
        recyclerView2.layoutManager = GridLayoutManager(requireContext(),1)
        val psalmAdapter = PsalmAdapter(DispatchFunction(8))
        recyclerView2.adapter = psalmAdapter
        viewLifecycleOwner.lifecycle.coroutineScope.launch{
            viewModel.getVerseByNo(psalmNo).collectLatest { verseList ->
                verseList?.let {
                    psalmAdapter.submitList(verseList)
                }
            }

        }

        // The divider is added to the first list alone; the other two lists have none.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
