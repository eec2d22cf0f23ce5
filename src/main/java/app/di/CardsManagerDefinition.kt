/*
 * Koin definition that assembles CardRepository2 from three dependencies resolved by class with no
 * qualifier: CardRepository acts as its remote source, alongside the card and weak-PIN local
 * sources.
 */
package app.di

import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.cards.CardLocalDataSource
import eu.ralnovik.android.data.repositories.cards.CardRepository
import eu.ralnovik.android.data.repositories.cards.WeakPinCodeLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CardsManagerDefinition: Scope.(ParametersHolder) -> CardRepository2 = {
    CardRepository2(
        remoteDataSource = get<CardRepository>(),
        localDataSource = get<CardLocalDataSource>(),
        weakPinLocalDataSource = get<WeakPinCodeLocalDataSource>(),
    )
}
