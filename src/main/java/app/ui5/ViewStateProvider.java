/*
 * Supplies the current CloseLambda view state on demand, reading viewState again on every call
 * rather than caching it.
 */
package app.ui5;

import kotlin.jvm.functions.Function0;

public final class ViewStateProvider implements Function0 {
    public final CloseLambda closeLambda;

    public ViewStateProvider(CloseLambda closeLambda) {
        this.closeLambda = closeLambda;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return (CloseLambda.State) this.closeLambda.viewState.getValue();
    }
}
