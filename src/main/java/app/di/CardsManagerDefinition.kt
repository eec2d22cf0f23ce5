package app.di

import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.cards.CardsDataHolder
import eu.ralnovik.android.data.repositories.cards.CardsLocalDataSource
import eu.ralnovik.android.data.repositories.cards.CardsRequestExecutor
import vz.a_2
import yz.d_2

/**
 * All three collaborators come from the container by class with no qualifier, so each needs its
 * own registration before this one is resolved.
 */
val CardsManagerDefinition: d_2.(a_2) -> CardRepository2 = {
    CardRepository2(
        holder = a(null, CardsDataHolder::class, null) as CardsDataHolder,
        executor = a(null, CardsRequestExecutor::class, null) as CardsRequestExecutor,
        localDataSource = a(null, CardsLocalDataSource::class, null) as CardsLocalDataSource,
    )
}
