/*
 * Supplies Koin with a definition that creates a PairViewModel from two caller-supplied Strings
 * and the scope's MeRepository2.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import pairing.PairViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object PairViewModelDefinition: Function2<Scope, ParametersHolder, PairViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PairViewModel = run {
        val (failedAttempts: String) = params
        // Index 1 is read explicitly, so callers must pass two Strings in order, failed attempts
        // then remaining attempts, or this throws.
        val remainingAttempts = params.elementAt<String>(1, String::class)
        PairViewModel(
            failedAttempts, remainingAttempts,
            scope.get<MeRepository2>()
        )
    }
}
