/*
 * Supplies Koin with a definition that builds a TransactionSectionBuilder from a scope-resolved
 * NavigationRouter, such as one built by NavigationRouterDefinition, plus the Android context.
 */
package app.di2

import eu.ralnovik.android.home.NavigationRouter
import eu.ralnovik.android.home.TransactionSectionBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NavigationControllerDefinition: Function2<Scope, ParametersHolder, TransactionSectionBuilder> {
    /**
     * androidContext() throws if the Koin application was not started with an Android context.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): TransactionSectionBuilder {
        // Needs a NavigationRouter registration, plus the scope's android context.
        return TransactionSectionBuilder(
            scope.get<NavigationRouter>(),
    scope.androidContext())
    }
}
