/*
 * A suspend lambda that receives a UserStats value and writes its score, level, coins, hints and
 * streak into the home fragment's binding. create stores the stats on a new instance and
 * invokeSuspend applies them. If the stats are null or the binding is gone, it changes nothing, so
 * the screen keeps its previous text.
 */
package trivia.game;

import app.databinding.HomeBinding;
import app.stats.UserStats;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.obtarel.masaaibible.trivia.ui.screens.HomeFragment;

/**
 * Shows the player's stats on the home screen.
 */
public final class HomeStatsUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create. When null, invokeSuspend leaves every field as it was.
     */
    public Object stats;
    public final HomeFragment fragment;

    public HomeStatsUpdater(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = homeFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HomeStatsUpdater homeStatsUpdater = new HomeStatsUpdater(this.fragment, continuation);
        homeStatsUpdater.stats = obj;
        return homeStatsUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((HomeStatsUpdater) create((UserStats) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UserStats userStats = (UserStats) this.stats;
        // If the coroutine resumed with a failure, this rethrows it before the stats are used.
        ResultKt.throwOnFailure(obj);
        if (userStats != null) {
            HomeBinding homeBinding = this.fragment.binding;
            // A null binding means the fragment has no view at the moment, so the update is
            // skipped.
            if (homeBinding != null) {
                homeBinding.scoreText.setText(String.valueOf(userStats.score));
                // The level is shown with a literal prefix, so level 3 reads "Level 3". The other
                // fields are plain numbers.
                homeBinding.levelText.setText("Level " + userStats.level);
                homeBinding.coinsText.setText(String.valueOf(userStats.coins));
                homeBinding.hintsText.setText(String.valueOf(userStats.hints));
                homeBinding.streakText.setText(String.valueOf(userStats.streak));
            }
        }
        return Unit.INSTANCE;
    }
}
