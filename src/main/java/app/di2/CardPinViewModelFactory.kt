package app.di2

import app.analytics.AnalyticsTracker
import app.cardnumbers.CardPinViewModel
import app.cards2.VirtualCardPanUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import vz.a_2
import yz.d_2

// The id comes in as parameter 0; the rest comes from the receiver scope.
val cardPinViewModelFactory: d_2.(a_2) -> CardPinViewModel = { parameters ->
    val panId: String = parameters.a(0, String::class)
    CardPinViewModel(
        externalId = panId,
        virtualCardPanUseCase = a(null, VirtualCardPanUseCase::class, null),
        meRepo = a(null, MeRepository2::class, null),
        analyticsTracker = a(null, AnalyticsTracker::class, null)
    )
}
