package app.di2

import hz.e_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.permission.PermissionChecker

/**
 * Factory for [PermissionChecker].
 */
object PermissionCheckerFactory : (Scope, ParametersHolder) -> Any {
    /**
     * The context is obtained through e_2.a with the current scope rather than a plain scope
     * lookup.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val contextOf = e_2.a(scope)
        return PermissionChecker(contextOf)
    }
}
