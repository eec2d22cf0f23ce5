package app.di2

import topup3.ChildTopupViewModel
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import vz.a_2
import yz.d_2

// Parameters 0 and 1 carry the external id and the close flag; the rest comes from the receiver scope.
val childTopupViewModelFactory: d_2.(a_2) -> ChildTopupViewModel = { parameters ->
    val externalId: String = parameters.a(0, String::class)
    val closeAfterFlow: Boolean = parameters.a(1, Boolean::class)
    ChildTopupViewModel(
        externalId = externalId,
        closeAfterFlow = closeAfterFlow,
        topupRepository = a(null, TopupRepository2::class, null),
        meRepository = a(null, MeRepository2::class, null),
        constants = a(null, ConstantsRepository2::class, null),
        appConfig = a(null, AppConfig::class, null)
    )
}
