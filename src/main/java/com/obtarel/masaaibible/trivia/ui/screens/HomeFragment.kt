package com.obtarel.masaaibible.trivia.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ads2.BannerAds
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import layouts.HomeBinding
import app.game.GameViewModel
import app.game.MainViewModel
import app.game.ShopViewModel
import com.obtarel.masaaibible.MainActivity
import trivia.game.homeLifecycleLauncher

@AndroidEntryPoint
class HomeFragment : Fragment() {
// متغيّر binding لحظيّ
    @JvmField var binding: HomeBinding? = null

    private val levelViewModel: ShopViewModel by activityViewModels()
    private val homeViewModel : MainViewModel by activityViewModels()

   private val quizViewModel : GameViewModel by activityViewModels()
    val mainViewModel get() = lazyOf(homeViewModel)
    val gameViewModel get() = lazyOf(quizViewModel)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mAdView =  binding!!.rootLayout
        BannerAds.loadBanner(mAdView, requireContext(), requireActivity(), false)

        // Uses the view's scope, so this is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch (){

             homeViewModel.launchThis()
             homeLifecycleLauncher()


        }
        // binding is non-null only between onCreateView and onDestroyView.
        binding!!.firstButton.setOnClickListener { onPlayClick() }
        binding!!.secondButton.setOnClickListener { onLeaderboardClick() }
        binding!!.thirdButton.setOnClickListener { onShopClick() }
        binding!!.fourthButton.setOnClickListener { onSettingsClick() }
        binding!!.fifthButton.setOnClickListener { onSiteClick() }
// Runs on every view creation. Only levelViewModel is reloaded again in onResume.
quizViewModel.reload()
        levelViewModel.reload()

        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                // Back to the Bible screens of the same activity.
                transaction(TransactionInFragment.MAIN_ACT_TAG)



            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

    }

    override fun onResume() {
        super.onResume()
        levelViewModel.reload()


    }

    // opens the challenge screen (the shop) while coins are still missing for the last level, else the game
   val onPlayClick: () -> Unit = {
               if(quizViewModel.lastLevelInt.value!!.let { caughtInExit{(levelModelList[it].levelCoins!!- sharedPreferencesManager.getCoins()!!).let { if (it>0) it else 0 } } }?:0 >0){
                   // Reached only when coins are still missing. With levelCoins 100 and 30 held,
                   // 70 are missing. With 150 held the gap clamps to 0. A null from caughtInExit
                   // also counts as 0, and both cases open the game.
                   transaction(TransactionInFragment.CHALLENGE_FRAG_TAG)
               }
               else{
                   transaction(TransactionInFragment.QUIZ_FRAG_TAG)

               }
   }
   val onLeaderboardClick: () -> Unit = {
               transaction(TransactionInFragment.LEADERBOARD_FRAG_TAG)
   }
   val onShopClick: () -> Unit = {
               transaction(TransactionInFragment.SHOP_FRAG_TAG)
   }
   val onSettingsClick: () -> Unit = {
               transaction(TransactionInFragment.SETTINGS_FRAG_TAG)
   }
   val onSiteClick: () -> Unit = {
               (requireActivity() as MainActivity).openSite()
   }
   // The names the home helpers (homeClickListener) use
   val onQuizClick get() = onPlayClick
   val onStatsClick get() = onLeaderboardClick
   val onInfoClick get() = onSiteClick
   // The play button's check: the coins a level asks, and the player's coins
   private val sharedPreferencesManager get() = homeViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        // apply stores the binding before the root is returned.
        return HomeBinding.inflate(inflater, container, false).apply { binding = this }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropped so the fragment does not hold the destroyed view tree.
        binding = null
    }

}
