package app.di2

import eu.ralnovik.android.blocking.SubscriptionCancelledViewModel
import vz.a_2
import yz.d_2

object BlockingViewModelDefinition : Function2<d_2, a_2, SubscriptionCancelledViewModel> {

    override fun invoke(p1: d_2, p2: a_2): SubscriptionCancelledViewModel {
        // The five positional values come from the scope, so any constructor reordering must be
        // mirrored here.
        return SubscriptionCancelledViewModel(
            p1.a(),
            p1.a(),
            p1.a(),
            p1.a(),
            p1.a()
        )
    }

}
