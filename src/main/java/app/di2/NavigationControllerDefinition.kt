package app.di2

import eu.ralnovik.android.home.NavigationRouter
import eu.ralnovik.android.home.TransactionSectionBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NavigationControllerDefinition: Function2<Scope, ParametersHolder, TransactionSectionBuilder> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TransactionSectionBuilder {
        // Needs a NavigationRouter registration, plus p1's android context.
        return TransactionSectionBuilder(
            p1.get<NavigationRouter>() as NavigationRouter,
    p1.androidContext())
    }
}
