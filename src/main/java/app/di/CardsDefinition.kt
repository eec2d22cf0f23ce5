package app.di

import eu.ralnovik.android.data.repositories.cards.CardDeletionLocalDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Takes no dependencies; it is created directly.
 */
val CardsDefinition: d_2.(a_2) -> CardDeletionLocalDataSource = {
    CardDeletionLocalDataSource()
}
