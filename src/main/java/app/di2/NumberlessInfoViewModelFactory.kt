package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.onboarding2.NumberlessInfoViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

// Parameters 0 and 1 carry the two ids; the rest comes from the receiver scope.
val numberlessInfoViewModelFactory: d_2.(a_2) -> NumberlessInfoViewModel = { parameters ->
    val externalId: String = parameters.elementAt(0, String::class)
    val panId: String = parameters.elementAt(1, String::class)
    NumberlessInfoViewModel(
        cardDesign = externalId,
        cardOwner = panId,
        meRepository = get<MeRepository2>(),
        flowNavigator = get<NavigationEvents>()
    )
}
