/*
 * Routes a CloseLambda.State to the callback matching its subtype: Loaded, Error and Idle each
 * have one optional handler, which receives the state itself.
 */
package app.ui5;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateDispatcher implements Function1 {
    public final Function1 onLoaded;
    public final Function1 onErrorState;
    public final Function1 onIdle;

    public StateDispatcher(Function1 onLoaded, Function1 onErrorState, Function1 onIdle) {
        this.onLoaded = onLoaded;
        this.onErrorState = onErrorState;
        this.onIdle = onIdle;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CloseLambda.State state = (CloseLambda.State) obj;
        if (state instanceof CloseLambda.State.Loaded) {
            Function1 callback = this.onLoaded;
            // A null handler means this state is silently ignored.
            if (callback != null) {
                callback.invoke(state);
            }
        } else if (state instanceof CloseLambda.State.Error) {
            Function1 callback = this.onErrorState;
            if (callback != null) {
                callback.invoke(state);
            }
        } else if (state instanceof CloseLambda.State.Idle) {
            Function1 callback = this.onIdle;
            if (callback != null) {
                callback.invoke(state);
            }
        } else if (!(state instanceof CloseLambda.State.Loading)) {
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
