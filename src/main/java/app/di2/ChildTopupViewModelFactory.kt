package app.di2

import topup3.ChildTopupViewModel
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Parameters 0 and 1 carry the external id and the close flag; the rest comes from the receiver scope.
val childTopupViewModelFactory: Scope.(ParametersHolder) -> ChildTopupViewModel = { parameters ->
    val externalId: String = parameters.elementAt(0, String::class)
    val closeAfterFlow: Boolean = parameters.elementAt(1, Boolean::class)
    ChildTopupViewModel(
        childId = externalId,
        isRecurring = closeAfterFlow,
        topupRepository = get<TopupRepository2>(),
        meRepository = get<MeRepository2>(),
        constantsRepository = get<ConstantsRepository2>(),
        localConfig = get<AppConfig>()
    )
}
