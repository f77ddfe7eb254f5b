/*
 * A click listener for the wrong-answer dialog. It checks a coin count captured at construction
 * against a cost that depends on the action. If there are enough coins, it posts a "hint" or
 * "reference" request to the parent fragment manager. If not, it navigates to a fixed destination
 * instead. The dialog is dismissed in every case.
 */
package trivia.game;

import android.util.Log;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;

import kotlin.Pair;

/**
 * Spends coins on a hint or a reference, or opens the shop when there are too few coins.
 */
public final class HintDialogClickListener implements View.OnClickListener {
    public final int action;
    /**
     * A snapshot taken when the listener is built, so later changes to the balance do not affect
     * this listener.
     */
    public final int coins;
    public final WrongAnswerDialogFragment dialog;
    public final NavController navController;

    public HintDialogClickListener(int coins, WrongAnswerDialogFragment wrongAnswerDialogFragment, NavController navController, int action) {
        this.action = action;
        this.coins = coins;
        this.dialog = wrongAnswerDialogFragment;
        this.navController = navController;
    }

    @Override
    public final void onClick(View view) {
        int i7 = this.action;
        NavController navController = this.navController;
        WrongAnswerDialogFragment wrongAnswerDialogFragment = this.dialog;
        int i8 = this.coins;
        switch (i7) {
            case 0:
                // Action 0 needs at least 20 coins: 20 posts the hint request, while 19 takes the
                // navigation branch.
                if (i8 >= 20) {
                    Log.d("HintFlow", "viewHint() Button clicked");
                    // The result is delivered on the parent fragment manager under
                    // "WRONG_ANSWER_DIALOG_RESULT" with key "action". A listener registered there
                    // for that key receives it. The result is set before dismiss.
                    wrongAnswerDialogFragment.getParentFragmentManager().setFragmentResult("WRONG_ANSWER_DIALOG_RESULT", BundleKt.bundleOf(new Pair("action", "hint")));
                    wrongAnswerDialogFragment.dismiss();
                } else {
                    navController.navigate(2131361874, null, null);
                    wrongAnswerDialogFragment.dismiss();
                }
                return;
            default:
                // Any other action needs at least 10 coins: 10 posts "reference", while 9
                // navigates instead.
                if (i8 >= 10) {
                    wrongAnswerDialogFragment.getParentFragmentManager().setFragmentResult("WRONG_ANSWER_DIALOG_RESULT", BundleKt.bundleOf(new Pair("action", "reference")));
                    wrongAnswerDialogFragment.dismiss();
                } else {
                    // This branch navigates without arguments and posts no fragment result, so the
                    // result listener hears nothing.
                    navController.navigate(2131361874, null, null);
                    wrongAnswerDialogFragment.dismiss();
                }
                return;
        }
    }
}
