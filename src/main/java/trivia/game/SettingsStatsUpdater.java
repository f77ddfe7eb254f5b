/*
 * A suspend lambda that receives a UserStats value and shows it on the settings screen. It sets
 * the notification switch from the enabled flag and fills five stat rows with coins, hints,
 * streak, level and score. Each row is a LinearLayout found by id in the given view, and the value
 * goes into a child TextView through a format string resource. create carries over the view,
 * switch and fragment to a new instance that also stores the stats.
 */
package trivia.game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.stats.UserStats;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.obtarel.masaaibible.trivia.ui.screens.SettingsFragment;

/**
 * Shows the player's stats and notification setting on the settings screen.
 */
public final class SettingsStatsUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create. When it is null, invokeSuspend changes neither the switch nor any row.
     */
    public Object stats;
    public final SwitchCompat notificationSwitch;
    public final SettingsFragment fragment;
    public final View view;

    /**
     * The continuation sits third among the parameters, and create passes the arguments in this
     * same order.
     */
    public SettingsStatsUpdater(View view, SwitchCompat notificationSwitch, Continuation continuation, SettingsFragment fragment) {
        super(2, continuation);
        this.notificationSwitch = notificationSwitch;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SettingsStatsUpdater settingsStatsUpdater = new SettingsStatsUpdater(this.view, this.notificationSwitch, continuation, this.fragment);
        settingsStatsUpdater.stats = obj;
        return settingsStatsUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SettingsStatsUpdater) create((UserStats) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UserStats userStats = (UserStats) this.stats;
        // If the coroutine resumed with a failure, this rethrows it before the switch or any row
        // is touched.
        ResultKt.throwOnFailure(obj);
        if (userStats != null) {
            SwitchCompat switchCompat = this.notificationSwitch;
            // setChecked notifies any checked-change listener on the switch when the state
            // actually changes, so that listener can run here.
            switchCompat.setChecked(userStats.enabled);
            SettingsFragment settingsFragment = this.fragment;
            View view = this.view;
            // Each stat row shows its value in a child TextView with the same id.
            LinearLayout linearLayout = (LinearLayout) view.findViewById(2131362455);
            // If a row or its child TextView is missing from the view, that row is skipped and the
            // others still update.
            if (linearLayout != null) {
                TextView textView = (TextView) linearLayout.findViewById(2131362248);
                if (textView != null) {
                    // The count is the format argument, so 50 coins are passed as 50 into the
                    // string resource.
                    textView.setText(settingsFragment.getString(2132017717, Integer.valueOf(userStats.coins)));
                }
            }
            // This row shows the hints count.
            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(2131362099);
            if (linearLayout2 != null) {
                TextView textView2 = (TextView) linearLayout2.findViewById(2131362248);
                if (textView2 != null) {
                    textView2.setText(settingsFragment.getString(2132017320, Integer.valueOf(userStats.hints)));
                }
            }
            // This row shows the streak.
            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(2131362628);
            if (linearLayout3 != null) {
                TextView textView3 = (TextView) linearLayout3.findViewById(2131362248);
                if (textView3 != null) {
                    textView3.setText(settingsFragment.getString(2132017613, Integer.valueOf(userStats.streak)));
                }
            }
            // This row shows the level.
            LinearLayout linearLayout4 = (LinearLayout) view.findViewById(2131362263);
            if (linearLayout4 != null) {
                TextView textView4 = (TextView) linearLayout4.findViewById(2131362248);
                if (textView4 != null) {
                    textView4.setText(settingsFragment.getString(2132017418, Integer.valueOf(userStats.level)));
                }
            }
            // This row shows the score and is the last of the five rows.
            LinearLayout linearLayout5 = (LinearLayout) view.findViewById(2131362058);
            if (linearLayout5 != null) {
                TextView textView5 = (TextView) linearLayout5.findViewById(2131362248);
                if (textView5 != null) {
                    textView5.setText(settingsFragment.getString(2132017287, Integer.valueOf(userStats.score)));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
