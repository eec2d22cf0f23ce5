package app.di2

import topup3.ChildTopupViewModel
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

// Parameters 0 and 1 carry the external id and the close flag; the rest comes from the receiver scope.
val childTopupViewModelFactory: d_2.(a_2) -> ChildTopupViewModel = { parameters ->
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
