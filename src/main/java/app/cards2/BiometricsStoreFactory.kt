package app.cards2

import eu.ralnovik.android.data.repositories.me.MeRepository2

/**
 * Builds a BiometricsStore from the default MeRepository2 binding.
 */
object BiometricsStoreFactory : Function2<yz.d_2, vz.a_2, BiometricsStore> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): BiometricsStore {
        val repo = scope.a<MeRepository2>(null, MeRepository2::class, null)
        return BiometricsStore(repo)
    }
}
