package app.cards2

import address.fetch.AddressFetcher
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds an AddressFetcher from the scope's MeRepository2; params is not read.
 */
object MeProfileFactory : Function2<d_2, a_2, AddressFetcher> {
    override fun invoke(
        scope: d_2,
        params: a_2,
    ): AddressFetcher {
        return AddressFetcher(
            scope.get<MeRepository2>(),
        )
    }
}
