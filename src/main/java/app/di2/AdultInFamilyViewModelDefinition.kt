/*
 * Builds an OffboardingAdultInFamilyViewModel for Koin, taking all three constructor arguments
 * from the scope and ignoring the parameters holder.
 */
package app.di2

import eu.ralnovik.android.offboarding.adultinfamily.OffboardingAdultInFamilyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AdultInFamilyViewModelDefinition : Function2<Scope, ParametersHolder, OffboardingAdultInFamilyViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): OffboardingAdultInFamilyViewModel {
        // Each get() takes its type from the constructor parameter in that position.
        return OffboardingAdultInFamilyViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
