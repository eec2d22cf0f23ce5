package app.di2

import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.recurring.TopupIntroViewModel
import vz.a_2
import yz.d_2

/**
 * Builds TopupIntroViewModel. params must hold sourceScreen as a String at index 0 and
 * isAddCardFlow as a Boolean at index 1. Reversing them fails the casts.
 */
val RecurringViewModelDefinition: Function2<d_2, a_2, TopupIntroViewModel> = { viewModeldefinitionScope: d_2, params: a_2 ->
    TopupIntroViewModel(
        sourceScreen = params.a(0, String::class) as String,
        isAddCardFlow = params.a(1, Boolean::class) as Boolean,
        topupRepository = viewModeldefinitionScope.a(null, TopupRepository2::class, null) as TopupRepository2,
    )
}
