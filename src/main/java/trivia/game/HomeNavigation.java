/*
 * Maps an action index fixed at construction to one navigation id and navigates there from the
 * home fragment. Indexes 0 to 3 each have their own destination. Every navigation passes no
 * arguments and no options.
 */
package trivia.game;

import androidx.navigation.fragment.NavHostFragment;

import com.obtarel.masaaibible.trivia.ui.screens.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Navigates from the home screen to the destination chosen by the action index.
 */
public final class HomeNavigation implements Function0<Object> {
    public final int action;
    public final HomeFragment fragment;

    public HomeNavigation(HomeFragment homeFragment, int i7) {
        this.action = i7;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke() {
        // The nav controller is looked up on each call, so its state at invoke time is what
        // counts.
        switch (this.action) {
            case 0:
                NavHostFragment.findNavController(this.fragment).navigate(2131361877, null, null);
                break;
            case 1:
                NavHostFragment.findNavController(this.fragment).navigate(2131361879, null, null);
                break;
            case 2:
                NavHostFragment.findNavController(this.fragment).navigate(2131361880, null, null);
                break;
            case 3:
                NavHostFragment.findNavController(this.fragment).navigate(2131361878, null, null);
                break;
            // Any index outside 0 to 3, including a negative one, falls through to this
            // destination.
            default:
                NavHostFragment.findNavController(this.fragment).navigate(2131361876, null, null);
                break;
        }
        return Unit.INSTANCE;
    }
}
