package app.di2

import eu.ralnovik.android.offboarding.adultinfamily.OffboardingAdultInFamilyViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object AdultInFamilyViewModelDefinition : Function2<d_2, a_2, OffboardingAdultInFamilyViewModel> {

    override fun invoke(p1: d_2, p2: a_2): OffboardingAdultInFamilyViewModel {
        // The three positional arguments are resolved by type, in the order of the constructor's
        // parameters.
        return OffboardingAdultInFamilyViewModel(
            p1.get(),
            p1.get(),
            p1.get()
        )
    }

}
