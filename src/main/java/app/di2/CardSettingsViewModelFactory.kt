package app.di2

import app.cards.CardSettingsViewModel
import app.cards2.ChildCardsUseCase
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import vz.a_2
import yz.d_2

// Parameters 0 and 1 carry the two ids; the rest comes from the receiver scope.
val cardSettingsViewModelFactory: d_2.(a_2) -> CardSettingsViewModel = { parameters ->
    val externalId: String = parameters.a(0, String::class)
    val panId: String = parameters.a(1, String::class)
    CardSettingsViewModel(
        personId = externalId,
        panId = panId,
        childCardsUseCase = a(null, ChildCardsUseCase::class, null),
        meRepository = a(null, MeRepository2::class, null),
        constants = a(null, ConstantsRepository2::class, null)
    )
}
