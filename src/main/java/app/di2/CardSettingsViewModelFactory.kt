package app.di2

import app.cards.CardSettingsViewModel
import app.cards2.ChildCardsUseCase
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Parameters 0 and 1 carry the two ids; the rest comes from the receiver scope.
val cardSettingsViewModelFactory: Scope.(ParametersHolder) -> CardSettingsViewModel = { parameters ->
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
