/*
 * Builds a CardInfoViewModel from MeRepository2 and a card state string supplied by the caller.
 */
package app.di2

import app.cardinfo.CardInfoViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MeAndNameViewModelDefinition : Function2<Scope, ParametersHolder, CardInfoViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CardInfoViewModel {
        // The card state is read from parameter index 0, so the caller must pass it first.
        return CardInfoViewModel(
            meRepository = scope.get<MeRepository2>(),
            cardState = params.elementAt<String>(0, String::class),
        )
    }
}
