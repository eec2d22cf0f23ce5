package app.di2

import eu.ralnovik.android.blocking.SubscriptionCancelledViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object BlockingViewModelDefinition : Function2<d_2, a_2, SubscriptionCancelledViewModel> {

    override fun invoke(p1: d_2, p2: a_2): SubscriptionCancelledViewModel {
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
