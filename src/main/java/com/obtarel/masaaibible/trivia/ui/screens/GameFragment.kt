package com.obtarel.masaaibible.trivia.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dispatch2.ActionDispatcher
import app.game.HintEvent
import app.game.HintState
import app.game.submitAnswer
import app.ads2.BannerAds
import bindings.GameBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.game.GameViewModel
import app.game.ShopViewModel
import trivia.game.GameScoreNavigation
import trivia.game.gameDelayedAction
import trivia.game.gameDelayedAltAction

@AndroidEntryPoint
class GameFragment : Fragment() {

    //initializing our views.
    @JvmField var binding: GameBinding? = null

    private val quizViewModel: GameViewModel by activityViewModels()
    val viewModel get() = quizViewModel
    private var collectionJob: Job? = null


    /**
     * Looks up the dialog by its fixed tag; does nothing if none is shown. Allowing state loss
     * keeps this from throwing after the activity has saved its state.
     */
    fun dismissWrongAnswerDialog() {
        // اطلب DialogFragment عبر الـ tag الثابت
        parentFragmentManager
            .findFragmentByTag("WrongAnswerDialog")
            ?.let { (it as? DialogFragment)?.dismissAllowingStateLoss() }
    }


    private val levelViewModel: ShopViewModel by activityViewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()
        quizViewModel.startGame()
        // Launched in the fragment's scope, not the view's, so it is cancelled by hand in
        // onDestroyView. startGame() runs first so collection sees the new game.
        collectionJob = lifecycleScope.launch {
           quizViewModel.collectQuizDataFromViewModel(this@GameFragment)

            }

levelViewModel.reload()


        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                transaction(TransactionInFragment.HOME_FRAG_TAG)
            }
        }
        // Tied to the view lifecycle, so a recreated view never stacks a second callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        ///banner ad
        val mAdView = binding!!.rootLayout
        BannerAds.loadBanner(mAdView, requireContext(), requireActivity(), false)

        // Any result under this key closes the dialog; its action (next, hint, reference) goes to the game.
        parentFragmentManager.setFragmentResultListener("WRONG_ANSWER_DIALOG_RESULT", viewLifecycleOwner) { _, bundle ->
            dismissWrongAnswerDialog()
            ActionDispatcher(this, 0).handleAction(bundle)
        }


    }

    /** An option of the question was tapped. */
    fun onAnswerSelected(answer: String) {
        quizViewModel.viewModelScope.launch { submitAnswer(quizViewModel, answer) }
    }

    /** The question's Next: on to the next question, or level complete after the last. */
    fun onNextClicked() = quizViewModel.nextQuestion(GameScoreNavigation(this, 0))

    // After the right or the wrong state: the next question two seconds later
    suspend fun onCorrectFeedback() = gameDelayedAction()

    suspend fun onWrongFeedback() = gameDelayedAltAction()

    fun prepareForHint() = dismissWrongAnswerDialog()

    // A bought hint: the prompt shows the answer, a tap shows it until "Got it", then the question again
    fun onHintClicked(event: HintEvent) {
        quizViewModel.questionState.value = HintState(event.text)
    }

    fun onHintShown() = quizViewModel.loadQuestion()

    fun onHintDismissed() = quizViewModel.loadQuestion()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?  {
        val rootView = GameBinding.inflate(inflater, container, false).apply { binding = this }
        return rootView.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stop collecting before the binding is dropped so nothing writes to a dead view.
        collectionJob?.cancel()
        binding = null
    }

    override fun onResume() {
        (activity as AppCompatActivity).supportActionBar?.hide()
super.onResume()
        // Runs on every resume. The first one always follows startGame(), since onViewCreated
        // comes before onResume.
        lifecycleScope.launch {
            quizViewModel.resumeGame()
        }
levelViewModel.reload()


    }

}
