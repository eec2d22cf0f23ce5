package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.gartatix.congrats.CongratsViewModel
import vz.a_2
import yz.d_2

// The repository is resolved from the receiver scope.
val congratsViewModelFactory: d_2.(a_2) -> CongratsViewModel = { _ -> CongratsViewModel(a(null, MeRepository2::class, null)) }
