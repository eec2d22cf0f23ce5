/*
 * Koin definition constructing TopupRepository2 from three scope-resolved arguments, each typed by
 * its constructor position; any missing type makes resolution fail.
 */
package app.di

import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TopUpRepositoryFactory : Function2<Scope, ParametersHolder, TopupRepository2> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TopupRepository2 {
        return TopupRepository2(scope.get(), scope.get(), scope.get())
    }
}
