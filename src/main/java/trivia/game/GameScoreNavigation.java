/*
 * Reads the game view model's current score and navigates from the game fragment to one fixed
 * destination. The score goes along as an int argument. The action index is stored, but every
 * index takes the same steps, so both branches behave alike.
 */
package trivia.game;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Navigates to the result screen with the current score.
 */
public final class GameScoreNavigation implements Function0<Object> {
    public final int action;
    public final GameFragment fragment;

    public GameScoreNavigation(GameFragment gameFragment, int i7) {
        this.action = i7;
        this.fragment = gameFragment;
    }

    @Override
    public final Object invoke() {
        GameFragment gameFragment;
        // Index 0 and any other value run the same code: they read the score, find the nav
        // controller and navigate with the same id and argument key.
        switch (this.action) {
            case 0:
                gameFragment = this.fragment;
                // The flow's current value is taken as a Number and narrowed to int, so a score of
                // 7 travels as the int 7.
                int intValue = ((Number) gameFragment.getViewModel().scoreFlow.getValue()).intValue();
                NavController navController = NavHostFragment.findNavController(gameFragment);
                Bundle bundle = new Bundle();
                // The receiving screen gets the score under the key "score". No navigation options
                // are passed.
                bundle.putInt("score", intValue);
                navController.navigate(2131361873, bundle, null);
                break;
            default:
                gameFragment = this.fragment;
                int intValue2 = ((Number) gameFragment.getViewModel().scoreFlow.getValue()).intValue();
                NavController navController2 = NavHostFragment.findNavController(gameFragment);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("score", intValue2);
                navController2.navigate(2131361873, bundle2, null);
                break;
        }
        return Unit.INSTANCE;
    }
}
