package app.di2

import eu.ralnovik.android.modirum.ModirumPaymentViewModel
import yz.d_2
import vz.a_2

object ModirumViewModelDefinition: Function2<d_2, a_2, ModirumPaymentViewModel> {
    override fun invoke(p1: d_2, p2: a_2): ModirumPaymentViewModel {
        // Requires a ModirumRegistrationManager registration; the parameters argument is unused.
        return ModirumPaymentViewModel(p1.a(null, ModirumRegistrationManager::class, null) as ModirumRegistrationManager)
    }
}
