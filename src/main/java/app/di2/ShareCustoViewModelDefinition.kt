package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.referral.ReferralRepository
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.sharecusto.ShareCustoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a ShareCustoViewModel. The four String arguments are read by position, so callers must
 * pass card colour, customization text, card id and card scheme in exactly that order.
 */
object ShareCustoViewModelDefinition : Function2<Scope, ParametersHolder, ShareCustoViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ShareCustoViewModel {
        return ShareCustoViewModel(
            cardColor = params.elementAt<String>(0, String::class),
            cardCusto = params.elementAt<String>(1, String::class),
            cardId = params.elementAt<String>(2, String::class),
            cardScheme = params.elementAt<String>(3, String::class),
            referralRepository = scope.get<ReferralRepository>(),
            meRepository = scope.get<MeRepository2>(),
            cardsRepository = scope.get<CardRepository2>(),
            analyticsManager = scope.get<AnalyticsTracker>(),
            constantsRepository = scope.get<ConstantsRepository2>(),
        )
    }
}
