/*
 * Builds a RecurringTopupIntroViewModel with two scope dependencies, typed by the constructor's
 * first two parameters. childId comes from the first injection parameter, which the caller must
 * supply.
 */
package app.di2

import eu.ralnovik.android.recurring.RecurringTopupIntroViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [RecurringTopupIntroViewModel]. */
internal object RecurringScreenViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val (childId: String) = params
        return RecurringTopupIntroViewModel(
            scope.get(),
            scope.get(),
            childId
        )
    }
}
