/*
 * Builds a RecurringTopupAmountViewModel from three positional scope dependencies, each get
 * inferring its type from the constructor parameter in that position. The parameters are ignored.
 */
package app.di2

import eu.ralnovik.android.recurring.RecurringTopupAmountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [RecurringTopupAmountViewModel]. */
internal object RecurringViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = RecurringTopupAmountViewModel(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
