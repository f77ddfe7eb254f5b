package trivia.game;

import android.view.View;

import androidx.lifecycle.m0_2;

import app.game.GameViewModel;
import app.game.ViewReferenceContinuation;

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment;

/**
 * Actions 0 and 1 work on the fragment; every other value, not only 2, takes the view-model
 * branch.
 */
public final class GameButtonClickListener implements View.OnClickListener {
    public final int action;
    public final GameFragment fragment;

    public GameButtonClickListener(GameFragment gameFragment, int i7) {
        this.action = i7;
        this.fragment = gameFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                GameFragment gameFragment = this.fragment;
                // A new collector is built on every click, so repeated clicks never share one.
                y5.B_2.v(m0_2.e(gameFragment), null, null, new GameEventCollector(gameFragment, null), 3);
                return;
            case 1:
                GameFragment gameFragment2 = this.fragment;
                y5.B_2.v(m0_2.e(gameFragment2), null, null, new GameTimerCollector(gameFragment2, null), 3);
                return;
            default:
                GameViewModel viewModel = this.fragment.getViewModel();
                y5.B_2.v(m0_2.g(viewModel), null, null, new ViewReferenceContinuation(viewModel, null), 3);
                return;
        }
    }
}
