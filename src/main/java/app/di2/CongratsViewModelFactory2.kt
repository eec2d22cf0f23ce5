package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.gartatix.congrats.CongratsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The repository is resolved from the receiver scope.
val congratsViewModelFactory: Scope.(ParametersHolder) -> CongratsViewModel = { _ -> CongratsViewModel(get<MeRepository2>()) }
