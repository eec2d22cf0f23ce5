package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.recurring.RecurringViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * RecurringViewModel definition
 */
val RecurringViewModelDefinition2: d_2.(a_2) -> RecurringViewModel = { params ->
    val phoneNumber = params.elementAt<String>(0, String::class) as String
    val cardAlias = params.elementAt<String>(1, String::class) as String

    RecurringViewModel(
        phoneNumber,
        cardAlias,
        get<MeRepository2>() as MeRepository2,
        get<TopupRepository2>() as TopupRepository2,
    )
}
