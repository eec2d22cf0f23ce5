package app.di

import eu.ralnovik.android.data.repositories.cards.CardDeletionLocalDataSource
import eu.ralnovik.android.data.repositories.cards.CardDeletionRepository
import eu.ralnovik.android.data.repositories.cards.ReplaceVirtualCardRemoteDataSource
import vz.a_2
import yz.d_2

/**
 * Arguments are positional, so the local source must stay first and the remote source second.
 */
val CardsRepositoryDefinition: d_2.(a_2) -> CardDeletionRepository = {
    CardDeletionRepository(
        a(null, CardDeletionLocalDataSource::class, null) as CardDeletionLocalDataSource,
        a(null, ReplaceVirtualCardRemoteDataSource::class, null) as ReplaceVirtualCardRemoteDataSource
    )
}
