/*
 * A click listener whose action index, fixed at construction, chooses which coroutine each click
 * starts. Indexes 0 and 1 launch gameEventCollector or gameTimerCollector in the fragment's
 * lifecycle scope, and any other index launches viewReference in the view model's scope. Each
 * click starts a new coroutine and returns at once.
 */
package trivia.game;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import app.game.GameViewModel;
import app.game.ViewReferenceContinuationKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment;

public final class GameButtonClickListener implements View.OnClickListener {
    public final int action;
    public final GameFragment fragment;

    /**
     * One class serves several buttons, and the index given here picks the branch for every later
     * click.
     */
    public GameButtonClickListener(GameFragment gameFragment, int i7) {
        this.action = i7;
        this.fragment = gameFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                GameFragment gameFragment = this.fragment;
                // The lifecycle scope cancels this job when the fragment's lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(gameFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GameEventCollectorKt.gameEventCollector(gameFragment, continuation));
                return;
            case 1:
                GameFragment gameFragment2 = this.fragment;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(gameFragment2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GameTimerCollectorKt.gameTimerCollector(gameFragment2, continuation));
                return;
            default:
                // Unlike the first two cases, this job runs in the view model's scope, so it can
                // outlive the fragment's view and is cancelled only when the view model is
                // cleared.
                GameViewModel viewModel = this.fragment.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ViewReferenceContinuationKt.viewReference(viewModel, continuation));
                return;
        }
    }
}
