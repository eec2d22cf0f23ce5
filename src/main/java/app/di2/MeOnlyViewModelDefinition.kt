/*
 * Builds an OffboardingViewModel from the me repository alone, which is looked up in the scope on
 * each invoke.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.internal.Lambda
import app.offboarding.OffboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MeOnlyViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The repository is passed by name, so a reorder of the constructor's parameters does not
        // affect this call.
        return OffboardingViewModel(
            meRepository = scope.get<MeRepository2>()
        )
    }

    companion object {
        val instance = MeOnlyViewModelDefinition()
    }
}
