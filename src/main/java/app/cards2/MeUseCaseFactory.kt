package app.cards2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.rewards.RewardInfoMapper

/**
 * Builds a RewardInfoMapper from the default MeRepository2 binding.
 */
object MeUseCaseFactory : Function2<yz.d_2, vz.a_2, RewardInfoMapper> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): RewardInfoMapper {
        val repository = scope.a<MeRepository2>(null, MeRepository2::class, null)
        return RewardInfoMapper(repository)
    }
}
