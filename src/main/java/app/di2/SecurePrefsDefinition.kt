package app.di2

import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

/**
 * Supplies NavigationEvents, which PasscodeEditViewModelDefinition resolves; no arguments are
 * used.
 */
object SecurePrefsDefinition: Function2<d_2, a_2, NavigationEvents> {
    override fun invoke(p1: d_2, p2: a_2): NavigationEvents = NavigationEvents()
}
