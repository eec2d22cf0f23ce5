package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.recurring.RecurringViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * RecurringViewModel definition
 */
val RecurringViewModelDefinition2: Scope.(ParametersHolder) -> RecurringViewModel = { params ->
    val phoneNumber = params.elementAt<String>(0, String::class)
    val cardAlias = params.elementAt<String>(1, String::class)

    RecurringViewModel(
        phoneNumber,
        cardAlias,
        get<MeRepository2>(),
        get<TopupRepository2>(),
    )
}
