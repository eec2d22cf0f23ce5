/*
 * Koin factory that resolves MeRepository2, GraphQueryRepository and DateCalculator from the scope
 * and passes them in that order to TransactionsByCategoryLoader. It ignores the parameters holder,
 * and being internal it is visible only inside its module.
 */
package app.cards2

import app.transactions2.TransactionsByCategoryLoader
import app.util.DateCalculator
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyCardsFactory : Function2<Scope, ParametersHolder, TransactionsByCategoryLoader> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): TransactionsByCategoryLoader {
        return TransactionsByCategoryLoader(
            scope.get<MeRepository2>(),
            scope.get<GraphQueryRepository>(),
            scope.get<DateCalculator>(),
        )
    }
}
