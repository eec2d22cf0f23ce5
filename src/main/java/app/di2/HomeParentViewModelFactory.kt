/*
 * Builds the HomeParent OnboardingViewModel with one dependency, resolved by the type of its
 * single constructor parameter. The parameters are ignored.
 */
package app.di2

import eu.ralnovik.android.homeParent.OnboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [OnboardingViewModel] (HomeParent). */
internal object HomeParentViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = OnboardingViewModel(
        scope.get()
    )
}
