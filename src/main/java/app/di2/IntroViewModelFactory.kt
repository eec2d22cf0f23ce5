/*
 * Builds a LorviNiaIntroViewModel from a repository and a local config, both resolved by the
 * constructor's parameter types. The injection parameters are unused.
 */
package app.di2

import eu.ralnovik.android.lorvinia.intro.LorviNiaIntroViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [LorviNiaIntroViewModel]. */
internal object IntroViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = LorviNiaIntroViewModel(
        meRepository = scope.get(),
        localConfig = scope.get()
    )
}
