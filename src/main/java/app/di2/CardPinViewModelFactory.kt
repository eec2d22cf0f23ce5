package app.di2

import app.analytics.AnalyticsTracker
import app.cardnumbers.CardPinViewModel
import app.cards2.CardsRepositoryHolder
import app.cards2.VirtualCardPanUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The id comes in as parameter 0; the rest comes from the receiver scope.
val cardPinViewModelFactory: Scope.(ParametersHolder) -> CardPinViewModel = { parameters ->
    val panId: String = parameters.elementAt(0, String::class)
    CardPinViewModel(
        cardId = panId,
        getCardPanInteractor = get<VirtualCardPanUseCase>(),
        meRepository = get<MeRepository2>(),
        analyticsManager = get<AnalyticsTracker>(),
        getCardPinInteractor = get<CardsRepositoryHolder>(),
        showPin = parameters.getOrNull<Boolean>() ?: false
    )
}
