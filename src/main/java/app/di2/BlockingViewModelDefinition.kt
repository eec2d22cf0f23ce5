package app.di2

import eu.ralnovik.android.blocking.SubscriptionCancelledViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BlockingViewModelDefinition : Function2<Scope, ParametersHolder, SubscriptionCancelledViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): SubscriptionCancelledViewModel {
        // The five positional values come from the scope, so any constructor reordering must be
        // mirrored here.
        return SubscriptionCancelledViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }

}
