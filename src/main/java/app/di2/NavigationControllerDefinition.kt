package app.di2

import eu.ralnovik.android.home.NavigationRouter
import eu.ralnovik.android.home.TransactionSectionBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

object NavigationControllerDefinition: Function2<d_2, a_2, TransactionSectionBuilder> {
    override fun invoke(p1: d_2, p2: a_2): TransactionSectionBuilder {
        // Needs a NavigationRouter registration, plus p1's android context.
        return TransactionSectionBuilder(
            p1.get<NavigationRouter>() as NavigationRouter,
    p1.androidContext())
    }
}
