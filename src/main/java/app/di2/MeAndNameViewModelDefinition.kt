package app.di2

import app.cardinfo.CardInfoViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import vz.a_2
import yz.d_2

/**
 * Builds a CardInfoViewModel from one positional String argument, the card token, at index 0.
 */
object MeAndNameViewModelDefinition : Function2<d_2, a_2, CardInfoViewModel> {
    override fun invoke(scope: d_2, params: a_2): CardInfoViewModel {
        return CardInfoViewModel(
            meRepository = scope.a(null, MeRepository2::class, null) as MeRepository2,
            cardToken = params.a(0, String::class) as String,
        )
    }
}
