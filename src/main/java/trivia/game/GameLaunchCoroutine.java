package trivia.game;

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment;

/**
 * Starts the game screen's collectors in the given scope.
 */
public final class GameLaunchCoroutine extends e5.i_2 implements m5.p_2 {
    public Object scope;
    public final GameFragment fragment;

    public GameLaunchCoroutine(GameFragment gameFragment, c5.c_2 continuation) {
        super(2, continuation);
        this.fragment = gameFragment;
    }

    @Override
    public final c5.c_2 create(Object obj, c5.c_2 continuation) {
        GameLaunchCoroutine gameLaunchCoroutine = new GameLaunchCoroutine(this.fragment, continuation);
        gameLaunchCoroutine.scope = obj;
        return gameLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Anything other than a y5.z_2 throws ClassCastException at this cast.
        return ((GameLaunchCoroutine) create((y5.z_2) obj, (c5.c_2) continuation)).invokeSuspend(X4.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The scope comes from invoke, so each run hands its collectors to the scope it was called
        // with.
        y5.z_2 coroutineScope = (y5.z_2) this.scope;
        X4.a_2.e(obj);
        GameFragment gameFragment = this.fragment;
        // The three are passed in this order, each built new with the same fragment.
        y5.B_2.v(coroutineScope, null, null, new GameFlowCollector(gameFragment, null), 3);
        y5.B_2.v(coroutineScope, null, null, new GameStateLauncher(gameFragment, null), 3);
        y5.B_2.v(coroutineScope, null, null, new GameLifecycleLauncher(gameFragment, null), 3);
        return X4.x_2.a;
    }
}
