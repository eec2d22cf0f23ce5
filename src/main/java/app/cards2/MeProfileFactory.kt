/*
 * Koin factory that builds an AddressFetcher from the scope's MeRepository2 and ignores the
 * parameters holder.
 */
package app.cards2

import address.fetch.AddressFetcher
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MeProfileFactory : Function2<Scope, ParametersHolder, AddressFetcher> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): AddressFetcher {
        return AddressFetcher(
            scope.get<MeRepository2>(),
        )
    }
}
