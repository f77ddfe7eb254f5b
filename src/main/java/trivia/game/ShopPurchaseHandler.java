/*
 * A suspend lambda that receives a PurchaseState and reacts on the shop screen. create stores the
 * state on a new instance, and invokeSuspend picks the reaction by the state's subtype. Success
 * shows a toast and refreshes the view model, an update refreshes without a message, a pending
 * purchase only shows a toast, and a cancellation shows a toast and refreshes. Any other state
 * does nothing.
 */
package trivia.game;

import android.content.Context;
import android.widget.Toast;

import app.billing.CancelledState;
import app.billing.PendingState;
import app.billing.PurchaseState;
import app.billing.SuccessState;
import app.billing.UpdatedState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.obtarel.masaaibible.trivia.ui.screens.ShopFragment;

/**
 * Reacts to purchase state changes on the shop screen.
 */
public final class ShopPurchaseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create with the state passed to invoke.
     */
    public Object result;
    public final ShopFragment fragment;

    public ShopPurchaseHandler(ShopFragment shopFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = shopFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ShopPurchaseHandler shopPurchaseHandler = new ShopPurchaseHandler(this.fragment, continuation);
        shopPurchaseHandler.result = obj;
        return shopPurchaseHandler;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ShopPurchaseHandler) create((PurchaseState) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PurchaseState purchaseState = (PurchaseState) this.result;
        // If the coroutine resumed with a failure, this rethrows it before the state is handled.
        ResultKt.throwOnFailure(obj);
        if (purchaseState instanceof SuccessState) {
            // requireContext throws IllegalStateException if the fragment is not attached at this
            // moment.
            Context requireContext = this.fragment.requireContext();
            StringBuilder sb = new StringBuilder();
            sb.append("Purchased ");
            SuccessState successState = (SuccessState) purchaseState;
            sb.append(successState.getCoinsAwarded());
            sb.append(" coins!");
            // With 100 coins awarded, the message reads "Purchased 100 coins!". A duration of 0 is
            // Toast.LENGTH_SHORT.
            Toast.makeText(requireContext, sb.toString(), 0).show();
            this.fragment.getViewModel().refresh();
        } else if (purchaseState instanceof UpdatedState) {
            // An update refreshes the view model without any toast.
            this.fragment.getViewModel().refresh();
        } else if (purchaseState instanceof PendingState) {
            // A pending purchase only shows a message and does not refresh.
            Toast.makeText(this.fragment.requireContext(), "Purchase pending...", 0).show();
        } else if (purchaseState instanceof CancelledState) {
            Toast.makeText(this.fragment.requireContext(), "Purchase cancelled", 0).show();
            // A cancellation still refreshes, just as success does.
            this.fragment.getViewModel().refresh();
        }
        return Unit.INSTANCE;
    }
}
