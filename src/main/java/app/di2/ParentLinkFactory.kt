/*
 * Builds a ParentLorviNiaViewModel from the caller's parent id plus two dependencies resolved from
 * the scope.
 */
package app.di2

import app.config.AppConfig
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.lorvinia.parent.ParentLorviNiaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [ParentLorviNiaViewModel]; the first parameter is the parent id.
 */
object ParentLinkFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The id is parameter 0 and must be a String. It is passed last to the constructor, after
        // the repository and the config.
        val (parentId: String) = params
        val meRepository2 = scope.get<MeRepository2>(null, null)
        val appConfig = scope.get<AppConfig>(null, null)
        return ParentLorviNiaViewModel(meRepository2, appConfig, parentId)
    }
}
