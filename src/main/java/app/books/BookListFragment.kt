/*
 * Shows a list in a RecyclerView whose source flow is picked by the "book_type" argument.
 * onCreateView inflates the layout, checks three required children and keeps them in binding.
 * onViewCreated relies on that binding: it builds bookAdapter, attaches it, and starts one
 * collection whose BookListCollector pushes each emitted list into bookAdapter. onDestroyView then
 * drops the binding.
 */
package app.books

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bible.support.MultiFunction
import app.chapters.ResultAdapter
import dao.TriviaDao
import data.DatabaseTransactions
import kotlinx.coroutines.launch
import trivia.TriviaVerseViewModel
import viewmodel.ViewModelFactoryProducer
import views.ViewFinder

class BookListFragment : Fragment() {
	/**
	 * The activity's view model store and creation extras are passed here, not the fragment's own.
	 */
	private val viewModel: TriviaVerseViewModel by DatabaseTransactions.lazyViewModel(
		this,
		TriviaVerseViewModel::class,
		{ requireActivity().viewModelStore },
		{ requireActivity().defaultViewModelCreationExtras },
		ViewModelFactoryProducer(this, 1)
	)
	/**
	 * Assigned in onViewCreated before any collection starts, since BookListCollector reads this
	 * field for every emission.
	 */
	lateinit var bookAdapter: ResultAdapter
	var binding: TriviaDao? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Each required child is looked up in turn; the first one missing stops with a
		// NullPointerException carrying that view's resource name.
		val root = inflater.inflate(2131558461, container, false)
		val tvErrorMessage = ViewFinder.findChildView(2131362158, root) as TextView?
		if (tvErrorMessage != null) {
			val progressBar = ViewFinder.findChildView(2131362448, root) as ProgressBar?
			if (progressBar != null) {
				val recyclerView = ViewFinder.findChildView(2131362465, root) as RecyclerView?
				if (recyclerView != null) {
					// root must be a CoordinatorLayout, or this cast throws ClassCastException.
					val binding = TriviaDao(root as CoordinatorLayout, recyclerView)
					this.binding = binding
					return binding.root
				} else {
					throw NullPointerException(
						"Missing required view with ID: ".plus(root.resources.getResourceName(
							2131362465)))
				}
			} else {
				throw NullPointerException(
					"Missing required view with ID: ".plus(root.resources.getResourceName(
						2131362448)))
			}
		} else {
			throw NullPointerException(
				"Missing required view with ID: ".plus(root.resources.getResourceName(
					2131362158)))
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cleared so the fragment does not hold the destroyed view; the binding!! in onViewCreated
		// needs onCreateView to have set it again.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		bookAdapter = ResultAdapter(MultiFunction(this, 21), 0.toShort())

		(binding!!.recyclerView as RecyclerView).apply {
			layoutManager = LinearLayoutManager(requireContext())
			adapter = bookAdapter
		}

		// A missing argument, or one that is not a BookListType, falls back to ALL_BOOKS.
		val bookType =
			(arguments?.getSerializable("book_type") as? BookListType) ?: BookListType.ALL_BOOKS

		// These collections are cancelled when the fragment's view is destroyed, so a view rebuilt
		// from the back stack does not add to them.
		val scope = viewLifecycleOwner.lifecycle.coroutineScope
		// Each type collects a different view model flow, tagged 0, 1 or 2 for its
		// BookListCollector.
		when (bookType) {
			BookListType.ALL_BOOKS -> {
				scope.launch {
					viewModel.bookFlow.collect(BookListCollector(this@BookListFragment, 0))
				}
			}

			BookListType.SUM_OF_VERSES_BOOKS -> {
				scope.launch {
					viewModel.verseCountFlow.collect(BookListCollector(this@BookListFragment, 1))
				}
			}

			BookListType.SUM_OF_CHAPTERS_BOOKS -> {
				scope.launch {
					viewModel.chapterFlow.collect(BookListCollector(this@BookListFragment, 2))
				}
			}
		}
	}
}
