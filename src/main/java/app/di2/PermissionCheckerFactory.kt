package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.permission.PermissionChecker
import org.koin.android.ext.koin.androidContext

/**
 * Factory for [PermissionChecker].
 */
object PermissionCheckerFactory : (Scope, ParametersHolder) -> Any {
    /**
     * The context is the current scope's android context rather than a plain scope
     * lookup.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val contextOf = scope.androidContext()
        return PermissionChecker(contextOf)
    }
}
