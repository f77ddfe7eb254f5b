package trivia.game;

import app.databinding.HomeBinding;
import app.stats.UserStats;

import com.obtarel.masaaibible.trivia.ui.screens.HomeFragment;

/**
 * Shows the player's stats on the home screen.
 */
public final class HomeStatsUpdater extends e5.i_2 implements m5.p_2 {
    public Object stats;
    public final HomeFragment fragment;

    public HomeStatsUpdater(HomeFragment homeFragment, c5.c_2 continuation) {
        super(2, continuation);
        this.fragment = homeFragment;
    }

    @Override
    public final c5.c_2 create(Object obj, c5.c_2 continuation) {
        HomeStatsUpdater homeStatsUpdater = new HomeStatsUpdater(this.fragment, continuation);
        homeStatsUpdater.stats = obj;
        return homeStatsUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A non-UserStats argument throws ClassCastException at this cast.
        return ((HomeStatsUpdater) create((UserStats) obj, (c5.c_2) continuation)).invokeSuspend(X4.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UserStats userStats = (UserStats) this.stats;
        X4.a_2.e(obj);
        // Null stats write nothing; each field keeps its previous text rather than a default.
        if (userStats != null) {
            HomeBinding homeBinding = this.fragment.binding;
            // With no binding the stats are dropped, not held for later.
            if (homeBinding != null) {
                homeBinding.scoreText.setText(String.valueOf(userStats.score));
                // Example: level 4 shows "Level 4"; score, coins, hints and streak show the bare
                // number.
                homeBinding.levelText.setText("Level " + userStats.level);
                homeBinding.coinsText.setText(String.valueOf(userStats.coins));
                homeBinding.hintsText.setText(String.valueOf(userStats.hints));
                homeBinding.streakText.setText(String.valueOf(userStats.streak));
            }
        }
        return X4.x_2.a;
    }
}
