/*
 * Renders the game screen's flows into the fragment's container. Kind 0 draws one view per
 * GameUiEvent; any other kind reads a MessageState and may open WrongAnswerDialogFragment. Every
 * drawing branch returns early if fragment.binding is null. It inflates a layout against container
 * without attaching it, then clears container and adds the new view, so container holds one state
 * view at a time. Clicks on the drawn views call back into GameFragment for answers, next and
 * hints, and answer feedback launches the fragment's follow-up in its view lifecycle scope.
 */
package trivia.game

import android.content.res.ColorStateList
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.game.AnswerFeedback
import app.game.EmptyStateEvent
import app.game.ErrorEvent
import app.game.GameFinishedEvent
import app.game.GameUiEvent
import app.game.HintEvent
import app.game.HintState
import app.game.MessageState
import app.game.ShowResultEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.databinding.ItemResultStateBinding
import com.obtarel.masaaibible.trivia.ui.screens.GameFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * eventKind decides the expected value type: 0 means GameUiEvent and anything else means
 * MessageState. A value of the other type fails its cast with ClassCastException inside the
 * collector.
 */
class GameUiEventHandler(private val fragment: GameFragment, private val eventKind: Int) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {

        when (eventKind) {
            0 -> handleUiEvent(value as GameUiEvent)

            else -> {

                val c = value as MessageState

                // Each MessageState with shouldShowDialog true shows a fresh dialog on the game
                // fragment's parentFragmentManager. A false value leaves any dialog that is
                // already open untouched.
                if (c.shouldShowDialog) {

                    WrongAnswerDialogFragment()
                        .show(
                            fragment.parentFragmentManager,
                            "WrongAnswerDialog"
                        )
                }
            }
        }
    }

    /**
     * The when is a statement, so it needs no else, and an event that matches none of these
     * branches changes nothing on screen.
     */
    private fun handleUiEvent(event: GameUiEvent) {

        when (event) {

            is EmptyStateEvent -> {

                // A null binding means the fragment's view is not alive, so the event is dropped
                // rather than drawn.
                val root =
                    fragment.binding ?: return

                // attachToRoot is false, so container only supplies layout params; the view is
                // added below, after the old one is removed.
                val view =
                    fragment.layoutInflater.inflate(
                        R.layout.item_empty_state,
                        root.container,
                        false
                    )

                // Removing first leaves exactly one state view in container. Reversing the order
                // would add the new view and then remove it together with the old ones.
                fragment.binding!!.container.removeAllViews()
                fragment.binding!!.container.addView(view)
            }

            is ShowResultEvent -> {

                // Here the container must be a LinearLayout; the cast throws ClassCastException
                // otherwise, before anything is drawn.
                val root =
                    fragment.binding ?: return

                val inflater =
                    fragment.layoutInflater

                // Fails with "Missing required view with ID" when the layout lacks a view.
                val resultBinding =
                    ItemResultStateBinding.inflate(
                        inflater,
                        root.container as LinearLayout,
                        false
                    )

                val resultView =
                    resultBinding.root

                val optionsContainer =
                    resultBinding.optionsContainer

                val achText =
                    resultBinding.achText

                val streak =
                    resultBinding.streak

                val category =
                    resultBinding.category

                val btnNext =
                    resultBinding.btnNext

                // R.string.streak is a format string that receives event.streak as its argument.
                streak.text =
                    fragment.getString(
                        R.string.streak,
                        event.streak
                    )

                val round =
                    event.round

                category.text =
                    round.category

                resultBinding.questionText.text =
                    round.question

                // Difficulty 1, 2 and 3 pick the easy, medium and hard colours. Any other value,
                // for example 0 or 4, falls back to diff_neutral.
                val color =
                    when (round.difficulty) {

                        1 ->
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.diff_easy
                            )

                        2 ->
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.diff_medium
                            )

                        3 ->
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.diff_hard
                            )

                        else ->
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.diff_neutral
                            )
                    }

                // The badge shows the raw difficulty number, so 2 displays as "2", in the colour
                // chosen above.
                achText.text =
                    round.difficulty.toString()

                achText.setTextColor(color)

                // The tint keeps the colour's RGB and forces alpha to 0x33. For example,
                // 0xFF4CAF50 and 0x00FFFFFF gives 0x004CAF50, and OR 0x33000000 gives 0x334CAF50,
                // about 20% opacity behind the full-colour text.
                achText.backgroundTintList =
                    ColorStateList.valueOf(
                        (color and 0x00FFFFFF) or 0x33000000
                    )

                // Cleared before filling, so the four rows below are the only children even if
                // optionsContainer already held views.
                optionsContainer.removeAllViews()

                val inflaterOptions =
                    LayoutInflater.from(
                        fragment.requireContext()
                    )

                // Options are laid out in the fixed order A to D; each row shows its label with a
                // colon, for example "B:", beside the option text.
                listOf(
                    "A" to round.optionA,
                    "B" to round.optionB,
                    "C" to round.optionC,
                    "D" to round.optionD
                ).forEach { (label, text) ->

                    val optionView =
                        inflaterOptions.inflate(
                            R.layout.item_result_option,
                            optionsContainer,
                            false
                        )

                    val optionLabel =
                        optionView.findViewById<TextView>(
                            R.id.optionLabel
                        )

                    val optionText =
                        optionView.findViewById<TextView>(
                            R.id.optionText
                        )

                    optionLabel.text =
                        "$label:"

                    optionText.text =
                        text

                    // The listener passes the option text, not its letter, to onAnswerSelected, so
                    // two options with identical text report the same answer.
                    optionView.setOnClickListener {

                        fragment.onAnswerSelected(
                            text
                        )
                    }

                    optionsContainer.addView(
                        optionView
                    )
                }

                // btnNext only forwards the tap to onNextClicked.
                btnNext.setOnClickListener {

                    fragment.onNextClicked()
                }

                // The result view replaces whatever state view was shown, once all its children
                // and listeners are in place.
                fragment.binding!!.container.removeAllViews()
                fragment.binding!!.container.addView(resultView)
            }

            is GameFinishedEvent -> {}

            is AnswerFeedback -> {

                val root =
                    fragment.binding ?: return

                // Correct and wrong answers differ only in the layout shown and in which fragment
                // callback runs afterwards.
                if (event.isCorrect) {

                    val correctView =
                        fragment.layoutInflater.inflate(
                            R.layout.item_correct_state,
                            root.container,
                            false
                        )

                    fragment.binding!!.container.removeAllViews()
                    fragment.binding!!.container.addView(correctView)

                    // launch returns at once, so the handler does not wait for onCorrectFeedback.
                    // The coroutine is tied to the view lifecycle and is cancelled when the view
                    // is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {

                        fragment.onCorrectFeedback()
                    }

                } else {

                    val wrongView =
                        fragment.layoutInflater.inflate(
                            R.layout.item_wrong_state,
                            root.container,
                            false
                        )

                    fragment.binding!!.container.removeAllViews()
                    fragment.binding!!.container.addView(wrongView)

                    // This works the same as the correct branch: the follow-up runs in the view
                    // lifecycle scope and stops if the view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {

                        fragment.onWrongFeedback()
                    }
                }
            }

            is app.game.ErrorEvent -> {

                val root =
                    fragment.binding ?: return

                val message =
                    event.message

                // item_error_state must have a TextView as its root, because the inflated view is
                // cast to TextView to show the message.
                val errorView =
                    fragment.layoutInflater.inflate(
                        R.layout.item_error_state,
                        root.container,
                        false
                    )
                (errorView as TextView).text = message

                fragment.binding!!.container.removeAllViews()
                fragment.binding!!.container.addView(errorView)
            }

            is HintState -> {

                // prepareForHint runs before the binding check, so it is called even when the view
                // is gone and nothing gets drawn.
                fragment.prepareForHint()

                val root =
                    fragment.binding ?: return

                val inflater =
                    fragment.layoutInflater

                // This branch also requires container to be a LinearLayout, or the cast throws.
                val view =
                    inflater.inflate(
                        R.layout.item_hint_state,
                        root.container as LinearLayout,
                        false
                    )

                fragment.binding!!.container.removeAllViews()
                fragment.binding!!.container.addView(view)

                // These lookups still work after addView, because findViewById searches the
                // inflated view itself.
                val hintText =
                    view.findViewById<TextView>(
                        R.id.hintText
                    )

                val gotItBtn =
                    view.findViewById<Button>(
                        R.id.gotItBtn
                    )

                hintText.text =
                    event.hint

                // Tapping the got-it button reports to onHintShown.
                gotItBtn.setOnClickListener {

                    fragment.onHintShown()
                }

                // Logged under the tag HintFlow each time a hint view is drawn.
                Log.d(
                    "HintFlow",
                    "ShowHint Called in fragment"
                )
            }

            is HintEvent -> {

                // The prompt branch follows HintState: prepareForHint first, then the binding
                // check, so the call also happens without a view.
                fragment.prepareForHint()

                val root =
                    fragment.binding ?: return

                val inflater =
                    fragment.layoutInflater

                val view =
                    inflater.inflate(
                        R.layout.item_hint_prompt,
                        root.container as LinearLayout,
                        false
                    )

                val seeHint =
                    view.findViewById<TextView>(
                        R.id.seeHint
                    )

                val cancelBtn =
                    view.findViewById<Button>(
                        R.id.cancelBtn
                    )

                seeHint.text =
                    event.text

                // OR adds the underline flag and keeps any paint flags already set, such as
                // anti-aliasing.
                seeHint.paintFlags =
                    seeHint.paintFlags or
                            android.graphics.Paint.UNDERLINE_TEXT_FLAG

                // The whole HintEvent goes to onHintClicked, so the fragment receives every field
                // of the prompt, not only its text.
                seeHint.setOnClickListener {

                    fragment.onHintClicked(event)
                }

                cancelBtn.setOnClickListener {

                    // Cancel only reports the dismissal; the prompt stays in container until
                    // another event replaces it.
                    fragment.onHintDismissed()
                }

                // Unlike the HintState branch, this view is attached after its listeners are set;
                // both orders show the same result.
                fragment.binding!!.container.removeAllViews()
                fragment.binding!!.container.addView(view)
            }
        }
    }
}
