package app.di

import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.cards.CardsDataHolder
import eu.ralnovik.android.data.repositories.cards.CardsLocalDataSource
import eu.ralnovik.android.data.repositories.cards.CardsRequestExecutor
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * All three collaborators come from the container by class with no qualifier, so each needs its
 * own registration before this one is resolved.
 */
val CardsManagerDefinition: d_2.(a_2) -> CardRepository2 = {
    CardRepository2(
        holder = get<CardsDataHolder>() as CardsDataHolder,
        executor = get<CardsRequestExecutor>() as CardsRequestExecutor,
        localDataSource = get<CardsLocalDataSource>() as CardsLocalDataSource,
    )
}
