/*
 * Koin definition for CardDeletionRepository, whose dependencies are passed by position, the local
 * deletion source first and the remote source second, so that order must match the constructor.
 */
package app.di

import eu.ralnovik.android.data.repositories.cards.CardDeletionLocalDataSource
import eu.ralnovik.android.data.repositories.cards.CardDeletionRepository
import eu.ralnovik.android.data.repositories.cards.ReplaceVirtualCardRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CardsRepositoryDefinition: Scope.(ParametersHolder) -> CardDeletionRepository = {
    CardDeletionRepository(
        get<CardDeletionLocalDataSource>(),
        get<ReplaceVirtualCardRemoteDataSource>()
    )
}
