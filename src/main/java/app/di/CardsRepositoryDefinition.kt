package app.di

import eu.ralnovik.android.data.repositories.cards.CardDeletionLocalDataSource
import eu.ralnovik.android.data.repositories.cards.CardDeletionRepository
import eu.ralnovik.android.data.repositories.cards.ReplaceVirtualCardRemoteDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Arguments are positional, so the local source must stay first and the remote source second.
 */
val CardsRepositoryDefinition: d_2.(a_2) -> CardDeletionRepository = {
    CardDeletionRepository(
        get<CardDeletionLocalDataSource>() as CardDeletionLocalDataSource,
        get<ReplaceVirtualCardRemoteDataSource>() as ReplaceVirtualCardRemoteDataSource
    )
}
