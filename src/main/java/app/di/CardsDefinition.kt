/*
 * Koin definition that creates a CardDeletionLocalDataSource with no constructor arguments or
 * dependencies.
 */
package app.di

import eu.ralnovik.android.data.repositories.cards.CardDeletionLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CardsDefinition: Scope.(ParametersHolder) -> CardDeletionLocalDataSource = {
    CardDeletionLocalDataSource()
}
