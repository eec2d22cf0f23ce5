package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.onboarding2.NumberlessInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Parameters 0 and 1 carry the two ids; the rest comes from the receiver scope.
val numberlessInfoViewModelFactory: Scope.(ParametersHolder) -> NumberlessInfoViewModel = { parameters ->
    val externalId: String = parameters.elementAt(0, String::class)
    val panId: String = parameters.elementAt(1, String::class)
    NumberlessInfoViewModel(
        cardDesign = externalId,
        cardOwner = panId,
        meRepository = get<MeRepository2>(),
        flowNavigator = get<NavigationEvents>()
    )
}
