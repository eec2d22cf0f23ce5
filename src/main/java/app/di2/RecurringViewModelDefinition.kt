package app.di2

import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.recurring.TopupIntroViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds TopupIntroViewModel. params must hold sourceScreen as a String at index 0 and
 * isAddCardFlow as a Boolean at index 1.
 */
internal val RecurringViewModelDefinition: Function2<Scope, ParametersHolder, TopupIntroViewModel> = { viewModeldefinitionScope: Scope, params: ParametersHolder ->
    TopupIntroViewModel(
        childId = params.elementAt<String>(0, String::class),
        isEditing = params.elementAt<Boolean>(1, Boolean::class),
        topupRepository = viewModeldefinitionScope.get<TopupRepository2>(),
    )
}
