package app.cards2

import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2

/**
 * Builds a BlockChildCardUseCase from three scope bindings.
 */
object CardsHomeFactory : Function2<yz.d_2, vz.a_2, BlockChildCardUseCase> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): BlockChildCardUseCase {
        val repository = scope.a<MeRepository2>(null, MeRepository2::class, null)
        val repository2 = scope.a<CardRepository2>(null, CardRepository2::class, null)
        val repositoryIdentity = scope.a<LinkStore>(null, LinkStore::class, null)
        // Argument order must match the constructor: MeRepository2, then CardRepository2, then
        // LinkStore.
        return BlockChildCardUseCase(repository, repository2, repositoryIdentity)
    }
}
