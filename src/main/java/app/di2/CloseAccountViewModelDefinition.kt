package app.di2

import eu.ralnovik.android.offboarding.closeaccount.OffboardingTeenCloseAccountViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

internal object CloseAccountViewModelDefinition : Function2<d_2, a_2, OffboardingTeenCloseAccountViewModel> {

    override fun invoke(p1: d_2, p2: a_2): OffboardingTeenCloseAccountViewModel {
        // The lone constructor argument comes from the scope and is matched by its expected type.
        return OffboardingTeenCloseAccountViewModel(p1.get())
    }

}
