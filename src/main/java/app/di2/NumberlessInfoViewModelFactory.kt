package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.onboarding2.NumberlessInfoViewModel
import vz.a_2
import yz.d_2

// Parameters 0 and 1 carry the two ids; the rest comes from the receiver scope.
val numberlessInfoViewModelFactory: d_2.(a_2) -> NumberlessInfoViewModel = { parameters ->
    val externalId: String = parameters.a(0, String::class)
    val panId: String = parameters.a(1, String::class)
    NumberlessInfoViewModel(
        externalId = externalId,
        panId = panId,
        meRepo = a(null, MeRepository2::class, null),
        contentLambda = a(null, ContentLambda::class, null)
    )
}
