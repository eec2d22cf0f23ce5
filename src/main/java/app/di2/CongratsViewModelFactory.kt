package app.di2

import eu.ralnovik.android.upsell.congrats.CongratsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [CongratsViewModel]. */
internal object CongratsViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The caller supplies planName as the first injection parameter; it is not resolved from
        // the scope.
        val (planName: String) = params
        return CongratsViewModel(
            subscriptionRepository = scope.get(),
            planName = planName
        )
    }
}
