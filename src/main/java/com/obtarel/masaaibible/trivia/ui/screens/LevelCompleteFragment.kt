/*
 * Shows the level-complete screen. It inflates its layout, loads a banner ad, hides the action bar
 * and fires a three-second confetti burst. A coroutine tied to the view lifecycle hands the
 * navigation arguments to the shared GameViewModel and then runs launchCoroutine. That helper
 * reads this fragment through the viewModel, args, contentContainer and animationStyle getters.
 * rootView and confettiContainer are lateinit, so those getters work only after onCreateView and
 * onViewCreated have run. Back returns to startFragment when it is on the back stack, otherwise it
 * goes to the quiz screen.
 */
package com.obtarel.masaaibible.trivia.ui.screens

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ads2.BannerAds
import com.obtarel.masaaibible.trivia.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import trivia.game.LevelCompleteFragmentArgs
import trivia.game.launchCoroutine
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.Rotation
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import app.game.GameViewModel
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class LevelCompleteFragment : Fragment()  {
    /**
     * activityViewModels gives every fragment of the same activity this one GameViewModel
     * instance.
     */
    private val quizViewModel : GameViewModel by activityViewModels()
    /**
     * Holds the navigation arguments, read lazily by navArgs from the fragment's arguments bundle.
     */
    private val sharedViewModel: LevelCompleteFragmentArgs by navArgs()
    private lateinit var rootView: View
    /**
     * Replaced by a random value from 1 to 5 in each onViewCreated and exposed as animationStyle.
     */
    private var confettiSeed=1
    // The names the level-complete helpers (launchCoroutine) use
    val viewModel get() = quizViewModel
    val args get() = sharedViewModel
    val contentContainer get() = confettiContainer
    val animationStyle get() = confettiSeed
    companion object {
        // Provide a method to animate the ImageView
        fun animateBounce(view: ImageView) {
            // Moves the view from -20 to 20 pixels on Y over 2000 ms, then back, with no end;
            // nothing here keeps a reference to cancel it.
            val animator = ObjectAnimator.ofFloat(view, "translationY", -20f, 20f)
            animator.duration = 2000
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.REVERSE
            animator.interpolator = FastOutSlowInInterpolator()
            animator.start()
        }

        fun animateIcon(view: ImageView) = animateBounce(view)


    }
    private lateinit var confettiContainer: ViewGroup


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept so onViewCreated can find the confetti container in this same layout.
        rootView = inflater.inflate(R.layout.level_complete_fragment, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mAdView = view.findViewById<LinearLayout>(R.id.rootLayout)!!
        BannerAds.loadBanner(mAdView, requireContext(), requireActivity(), false)
        (activity as AppCompatActivity).supportActionBar?.hide()

        // Assigned before the launch below, so launchCoroutine never reads contentContainer while
        // it is still unset, which would throw.
        confettiContainer = rootView.findViewById(R.id.rl)
        confettiSeed=(1..5).random()
        // Tied to the view lifecycle and receives the navigation arguments; then the result is shown.
        viewLifecycleOwner.lifecycleScope.launch {
            quizViewModel.launchThis(sharedViewModel)
            // Runs only after launchThis has returned, so it sees whatever that call set up from
            // the arguments.
            launchCoroutine()

        }
   // If the layout has no konfetti view, findViewById gives null and the burst is skipped.
   val konfettiView = this.view?.findViewById<nl.dionsegijn.konfetti.xml.KonfettiView>(R.id.konfetti)
        konfettiView?.let {
            // Relative(0.0, 0.0) is the top-left corner, and spread 360 from angle 0 throws pieces
            // in every direction. That is 1000 per second for 3 seconds, each fading out over 2000 ms.
            it.start(
                Party(
                    angle = 0,
                    spread = 360,
                    speed = 10f,
                    maxSpeed = 50f,
                    damping = 0.9f,
                    size = listOf(
                        Size.SMALL,
                        Size.MEDIUM,
                        Size.LARGE
                    ),
                    colors = listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def),
                    shapes = listOf(
                       Shape.Square,
                        Shape.Circle
                    ),
                   timeToLive = 2000L,
                   fadeOutEnabled = true,
                   position = Position.Relative(0.0, 0.0),
                   delay = 0,
                   rotation = Rotation(),
                   emitter = Emitter(duration = 3000L, TimeUnit.MILLISECONDS).perSecond(1000)
                )
            )
        }

        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                // Checks the back stack first so popBackStack is only asked for a destination that
                // is on it; false keeps startFragment itself on screen.
                override fun handleOnBackPressed() {
                    // Handle the back button event
                    if(findNavController().currentBackStack.value.any {n->n.destination.id==R.id.startFragment })
                    findNavController().popBackStack(R.id.startFragment, false)
                    else
                        transaction(TransactionInFragment.QUIZ_FRAG_TAG)
                }
            }
        // Registered with viewLifecycleOwner, so the callback is removed when this view is
        // destroyed and is not stacked again on the next view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }
}
