package app.di

import eu.ralnovik.android.data.repositories.cards.CardDeletionLocalDataSource
import vz.a_2
import yz.d_2

/**
 * Takes no dependencies; it is created directly.
 */
val CardsDefinition: d_2.(a_2) -> CardDeletionLocalDataSource = {
    CardDeletionLocalDataSource()
}
