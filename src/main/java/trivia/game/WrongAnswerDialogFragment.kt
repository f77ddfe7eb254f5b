/*
 * Shows a confirmation dialog after a wrong answer and shares the activity-scoped GameViewModel
 * with the game screen. onCreateDialog inflates card_confirm and passes the try-again and next
 * buttons to DialogButtonsLauncher. That launcher collects gameState once the dialog is STARTED.
 * The cancel button gets a NavigationClickListener.
 */
package trivia.game

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.obtarel.masaaibible.R
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.game.GameViewModel
import app.ui.NavigationClickListener
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WrongAnswerDialogFragment : DialogFragment() {
    /**
     * Store, extras and factory come from the activity, so the dialog shares the game screen's
     * GameViewModel.
     */
    val gameViewModel: GameViewModel by run {
        // requireActivity throws if the fragment is not attached, so gameViewModel must first be
        // read after attach. NONE skips locking, which suits access from the main thread.
        val owner = lazy(LazyThreadSafetyMode.NONE) { requireActivity() }
        // If the activity has no default factory, the fragment's own default factory is used,
        // while the store and extras still come from the activity.
        createViewModelLazy(
            GameViewModel::class,
            storeProducer = {
                ViewModelAccessor(owner, 0)() as ViewModelStore
            },
            extrasProducer = {
                ViewModelAccessor(owner, 1)() as CreationExtras
            },
            factoryProducer = {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // setView on the AlertDialog supplies the container.
        val view = LayoutInflater.from(context).inflate(R.layout.card_confirm, null)

        val viewTryAgain = view.findViewById<MaterialButton>(R.id.btnTryAgain)
        val viewCorrectAns = view.findViewById<MaterialButton>(R.id.btnNext)
        val viewCancelBtn = view.findViewById<MaterialButton>(R.id.btnCancel)

        // With isCancelable false, back press cannot dismiss the dialog, and with
        // setCanceledOnTouchOutside(false) below, an outside tap cannot either.
        isCancelable = false

        // findNavController throws IllegalStateException if the dialog is not inside a
        // NavHostFragment's hierarchy. It is resolved once here and passed on to the button
        // updater.
        val uiState: NavController = findNavController()

        // Launched in the fragment's lifecycleScope, so the button collection ends when the dialog
        // fragment is destroyed.
        lifecycleScope.launch {
            DialogButtonsLauncher(
                this@WrongAnswerDialogFragment,
                viewTryAgain,
                viewCorrectAns,
                uiState
            ).run()
        }

        viewCancelBtn.setOnClickListener(NavigationClickListener(this, 8))

        return AlertDialog.Builder(requireContext())
            .setView(view).create().apply {
                setCanceledOnTouchOutside(false)
            }
    }
}
