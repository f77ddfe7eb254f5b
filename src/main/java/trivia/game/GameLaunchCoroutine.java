/*
 * A suspend lambda that takes a CoroutineScope and launches three child coroutines in it for the
 * game fragment: a GameFlowCollector run, a GameStateLauncher run and gameLifecycleLauncher.
 * invoke builds a fresh copy through create, which stores the scope, and then runs invokeSuspend
 * on that copy. All three launches return at once, so the lambda finishes without suspending while
 * its children keep running.
 */
package trivia.game;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment;

/**
 * Starts the game screen's collectors in the given scope.
 */
public final class GameLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the scope passed to create, and invokeSuspend reads it. It stays null on an instance
     * that create did not make.
     */
    public Object scope;
    public final GameFragment fragment;

    public GameLaunchCoroutine(GameFragment gameFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = gameFragment;
    }

    /**
     * Each call returns a new instance, so the same lambda can be started in several scopes
     * without sharing the stored scope.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        GameLaunchCoroutine gameLaunchCoroutine = new GameLaunchCoroutine(this.fragment, continuation);
        gameLaunchCoroutine.scope = obj;
        return gameLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Anything other than a CoroutineScope throws ClassCastException at this cast.
        return ((GameLaunchCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // If the coroutine resumes with a failure result, this rethrows that failure before any
        // child is launched.
        ResultKt.throwOnFailure(obj);
        GameFragment gameFragment = this.fragment;
        // The three children run at the same time in the given scope, so cancelling that scope
        // cancels all of them. Their start order does not decide which one runs first.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new GameFlowCollector(gameFragment).run(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new GameStateLauncher(gameFragment).run(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GameLifecycleLauncherKt.gameLifecycleLauncher(gameFragment, continuation));
        return Unit.INSTANCE;
    }
}
