package app.di2

import app.cards.CardSettingsViewModel
import app.cards2.ChildCardsUseCase
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

// Parameters 0 and 1 carry the two ids; the rest comes from the receiver scope.
val cardSettingsViewModelFactory: d_2.(a_2) -> CardSettingsViewModel = { parameters ->
    val externalId: String = parameters.elementAt(0, String::class)
    val panId: String = parameters.elementAt(1, String::class)
    CardSettingsViewModel(
        childId = externalId,
        cardId = panId,
        getChildCardInteractor = get<ChildCardsUseCase>(),
        meRepository = get<MeRepository2>(),
        constantsRepository = get<ConstantsRepository2>()
    )
}
