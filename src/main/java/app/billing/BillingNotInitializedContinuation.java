package app.billing;

import coroutines.Continuation;

import flows.MutableState;

import functions.Function2;

import lambdas.SuspendLambda;

import lang.ResultKt;
import lang.Unit;

import scopes.CoroutineScope;

/**
 * Coroutine body that posts a "not initialized" BillingFailure to the manager's purchaseResult.
 */
public final class BillingNotInitializedContinuation extends SuspendLambda implements Function2 {
    public final BillingManager billingClient;

    public BillingNotInitializedContinuation(BillingManager billingManager, Continuation continuation) {
        super(2, continuation);
        this.billingClient = billingManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BillingNotInitializedContinuation(this.billingClient, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BillingNotInitializedContinuation continuation = (BillingNotInitializedContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body runs at once, and Unit is returned whatever invokeSuspend yields.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before anything is published.
        ResultKt.throwOnFailure(obj);
        MutableState purchaseResult = this.billingClient.purchaseResult;
        BillingFailure failure = new BillingFailure("BillingClient not initialized");
        // getClass() throws NullPointerException if purchaseResult is null.
        purchaseResult.getClass();
        purchaseResult.updateState(null, failure);
        return Unit.INSTANCE;
    }
}
