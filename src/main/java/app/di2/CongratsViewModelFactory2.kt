package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.gartatix.congrats.CongratsViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

// The repository is resolved from the receiver scope.
val congratsViewModelFactory: d_2.(a_2) -> CongratsViewModel = { _ -> CongratsViewModel(get<MeRepository2>()) }
