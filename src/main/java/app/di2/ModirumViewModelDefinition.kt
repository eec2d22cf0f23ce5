package app.di2

import eu.ralnovik.android.modirum.ModirumPaymentViewModel
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

object ModirumViewModelDefinition: Function2<d_2, a_2, ModirumPaymentViewModel> {
    override fun invoke(p1: d_2, p2: a_2): ModirumPaymentViewModel {
        // Requires a ModirumRegistrationManager registration; the parameters argument is unused.
        return ModirumPaymentViewModel(p1.get<ModirumRegistrationManager>() as ModirumRegistrationManager)
    }
}
