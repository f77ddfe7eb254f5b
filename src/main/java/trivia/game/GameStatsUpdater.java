/*
 * A suspend lambda that receives a UserStats value, which may be null, and writes its score and
 * level into the game fragment's binding. create stores the stats on a new instance and
 * invokeSuspend reads them back. When stats are missing, the screen shows default values instead
 * of leaving the old text.
 */
package trivia.game;

import android.widget.TextView;

import app.binding.GameBinding;
import app.stats.UserStats;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment;

/**
 * Shows the current score and level on the game screen.
 */
public final class GameStatsUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create, and null when the flow emits no stats.
     */
    public Object stats;
    public final GameFragment fragment;

    public GameStatsUpdater(GameFragment gameFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = gameFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        GameStatsUpdater gameStatsUpdater = new GameStatsUpdater(this.fragment, continuation);
        gameStatsUpdater.stats = obj;
        return gameStatsUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((GameStatsUpdater) create((UserStats) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UserStats userStats = (UserStats) this.stats;
        // If the coroutine resumed with a failure, this rethrows it before any view is touched.
        ResultKt.throwOnFailure(obj);
        GameFragment gameFragment = this.fragment;
        GameBinding gameBinding = gameFragment.binding;
        // When the binding is null the fragment has no view, so nothing is written.
        if (gameBinding != null) {
            TextView textView = (TextView) gameBinding.scoreText;
            // With stats whose score is 42, the text becomes "42". With null stats there is no
            // number, so the fallback below shows "0".
            String num = userStats != null ? new Integer(userStats.score).toString() : null;
            if (num == null) {
                num = "0";
            }
            // The level line is built from a format string resource. Null stats give level 1.
            textView.setText(num);
            ((TextView) gameBinding.levelText).setText(gameFragment.getString(2132017413, new Integer(userStats != null ? userStats.level : 1)));
        }
        return Unit.INSTANCE;
    }
}
