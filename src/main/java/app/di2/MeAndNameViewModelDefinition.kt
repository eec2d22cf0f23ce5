package app.di2

import app.cardinfo.CardInfoViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a CardInfoViewModel from one positional String argument, the card token, at index 0.
 */
object MeAndNameViewModelDefinition : Function2<d_2, a_2, CardInfoViewModel> {
    override fun invoke(scope: d_2, params: a_2): CardInfoViewModel {
        return CardInfoViewModel(
            meRepository = scope.get<MeRepository2>() as MeRepository2,
            cardState = params.elementAt<String>(0, String::class) as String,
        )
    }
}
