/*
 * Produces a RewardInfoMapper from the scope's MeRepository2; the banner factory looks up a
 * RewardInfoMapper in the scope, which this object can supply once registered.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.rewards.RewardInfoMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MeUseCaseFactory : Function2<Scope, ParametersHolder, RewardInfoMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): RewardInfoMapper {
        val repository = scope.get<MeRepository2>(MeRepository2::class, null, null)
        return RewardInfoMapper(repository)
    }
}
