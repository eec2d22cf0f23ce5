package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.topup.TopupViewModel
import vz.a_2
import yz.d_2

/**
 * Builds a TopupViewModel with no positional arguments. Both dependencies are taken from scope, so
 * params is ignored.
 */
object TopupViewModelDefinition2 : Function2<d_2, a_2, TopupViewModel> {
    override fun invoke(scope: d_2, params: a_2): TopupViewModel {
        return TopupViewModel(
            meRepository = scope.a(null, MeRepository2::class, null) as MeRepository2,
            topupRepository = scope.a(null, TopupRepository2::class, null) as TopupRepository2,
        )
    }
}
