package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.referral.ReferralRepository
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.sharecusto.ShareCustoViewModel
import vz.a_2
import yz.d_2

/**
 * Builds a ShareCustoViewModel. The four String arguments are read by position, so callers must
 * pass card token, card name, package name and referral id in exactly that order.
 */
object ShareCustoViewModelDefinition : Function2<d_2, a_2, ShareCustoViewModel> {
    override fun invoke(scope: d_2, params: a_2): ShareCustoViewModel {
        // Each cast throws ClassCastException if the returned value is not the named type; a null
        // makes the String casts fail too.
        return ShareCustoViewModel(
            cardToken = params.a(0, String::class) as String,
            cardName = params.a(1, String::class) as String,
            packageName = params.a(2, String::class) as String,
            referralId = params.a(3, String::class) as String,
            referralRepository = scope.a(null, ReferralRepository::class, null) as ReferralRepository,
            meRepository = scope.a(null, MeRepository2::class, null) as MeRepository2,
            cardRepository = scope.a(null, CardRepository2::class, null) as CardRepository2,
            analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker,
            constantRepository = scope.a(null, ConstantsRepository2::class, null) as ConstantsRepository2,
        )
    }
}
