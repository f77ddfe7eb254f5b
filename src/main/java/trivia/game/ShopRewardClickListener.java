/*
 * A click listener for the shop screen whose action index, fixed at construction, picks the
 * behaviour. Index 0 shows a rewarded ad through the view model's AdManager if one is loaded, or
 * sets a failure state on the manager if none is. Any other index performs a back press.
 */
package trivia.game;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads2.AdManager;
import app.ads2.AdResult;
import app.bible.support.MultiFunction;
import app.ads2.RewardedFailed;
import app.callbacks.RewardListener;
import app.game.ShopViewModel;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.obtarel.masaaibible.trivia.ui.screens.ShopFragment;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class ShopRewardClickListener implements View.OnClickListener {
    public final int action;
    public final ShopFragment fragment;

    public ShopRewardClickListener(ShopFragment shopFragment, int i7) {
        this.action = i7;
        this.fragment = shopFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ShopFragment shopFragment = this.fragment;
                FragmentActivity activity = shopFragment.getActivity();
                // A null activity means the fragment is detached, so the click does nothing.
                if (activity != null) {
                    ShopViewModel viewModel = shopFragment.getViewModel();
                    AdManager adManager = viewModel.adManager;
                    // The callback is a MultiFunction built from the view model with selector 20,
                    // and it is passed to the RewardListener below.
                    MultiFunction rewardCallback = new MultiFunction(viewModel, 20);
                    RewardedAd rewardedAd = adManager.getRewardedAd();
                    if (rewardedAd != null) {
                        // The ad is shown on the activity. The RewardListener gets selector 9, the
                        // callback and the manager.
                        rewardedAd.show(activity, new RewardListener(9, (Function1) rewardCallback, adManager));
                    } else {
                        MutableStateFlow<AdResult> rewardedState = adManager.getRewardedState();
                        // With no ad loaded, observers of the rewarded state see RewardedFailed
                        // with the message "Ad not loaded", and nothing is shown.
                        rewardedState.setValue(new RewardedFailed("Ad not loaded"));
                    }
                }
                return;
            default:
                // requireActivity throws IllegalStateException when the fragment is detached.
                // Otherwise the dispatcher runs its registered callbacks, or the activity's
                // default back behaviour if there are none.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
