package trivia.game;

import android.widget.TextView;

import app.binding.GameBinding;
import app.stats.UserStats;

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment;

/**
 * Shows the current score and level on the game screen.
 */
public final class GameStatsUpdater extends e5.i_2 implements m5.p_2 {
    public Object stats;
    public final GameFragment fragment;

    public GameStatsUpdater(GameFragment gameFragment, c5.c_2 continuation) {
        super(2, continuation);
        this.fragment = gameFragment;
    }

    @Override
    public final c5.c_2 create(Object obj, c5.c_2 continuation) {
        GameStatsUpdater gameStatsUpdater = new GameStatsUpdater(this.fragment, continuation);
        gameStatsUpdater.stats = obj;
        return gameStatsUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((GameStatsUpdater) create((UserStats) obj, (c5.c_2) continuation)).invokeSuspend(X4.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UserStats userStats = (UserStats) this.stats;
        X4.a_2.e(obj);
        GameFragment gameFragment = this.fragment;
        GameBinding gameBinding = gameFragment.binding;
        // With no binding nothing is written; the update is dropped, not retried.
        if (gameBinding != null) {
            TextView textView = (TextView) gameBinding.scoreText;
            // Null stats still update the screen, with defaults: score "0" and level 1.
            String num = userStats != null ? new Integer(userStats.score).toString() : null;
            // Only null stats reach this branch, since the converted number is never null.
            if (num == null) {
                num = "0";
            }
            // The level line below uses the same fallback: the stats level, or 1 without stats.
            textView.setText(num);
            ((TextView) gameBinding.levelText).setText(gameFragment.getString(2132017413, new Integer(userStats != null ? userStats.level : 1)));
        }
        return X4.x_2.a;
    }
}
