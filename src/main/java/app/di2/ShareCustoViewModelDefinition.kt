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
        // Each cast throws ClassCastException if the returned value is not the named type; a null
        // makes the String casts fail too.
        return ShareCustoViewModel(
            cardColor = params.elementAt<String>(0, String::class) as String,
            cardCusto = params.elementAt<String>(1, String::class) as String,
            cardId = params.elementAt<String>(2, String::class) as String,
            cardScheme = params.elementAt<String>(3, String::class) as String,
            referralRepository = scope.get<ReferralRepository>() as ReferralRepository,
            meRepository = scope.get<MeRepository2>() as MeRepository2,
            cardsRepository = scope.get<CardRepository2>() as CardRepository2,
            analyticsManager = scope.get<AnalyticsTracker>() as AnalyticsTracker,
            constantsRepository = scope.get<ConstantsRepository2>() as ConstantsRepository2,
        )
    }
}
