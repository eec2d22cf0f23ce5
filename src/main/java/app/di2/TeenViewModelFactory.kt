/*
 * Builds a LorviNiaTeenViewModel from a repository and an AppConfig resolved from the scope. The
 * explicit local types fix what each get resolves, and the AppConfig is passed as localConfig.
 */
package app.di2

import app.config.AppConfig
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.lorvinia.teen.LorviNiaTeenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [LorviNiaTeenViewModel]. */
internal object TeenViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val meRepository: MeRepository2 = scope.get()
        val appConfig: AppConfig = scope.get()
        return LorviNiaTeenViewModel(localConfig = appConfig, meRepository = meRepository)
    }
}
