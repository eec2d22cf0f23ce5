package app.di2

import app.feedback.FeedbackEventBus
import app.preferences.DataStore
import app.theme.ThemeViewModel
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import pr.UpsellCheckUseCase
import profile.main.ProfileMainViewModel
import vz.a_2
import yz.d_2

/**
 * Builds a ProfileMainViewModel from eight scope dependencies and no arguments. contentRepository
 * is filled with ConstantsRepository2 despite its name.
 */
object ProfileMainViewModelDefinition : Function2<d_2, a_2, ProfileMainViewModel> {
    override fun invoke(scope: d_2, params: a_2): ProfileMainViewModel {
        return ProfileMainViewModel(
            meRepository = scope.a(null, MeRepository2::class, null) as MeRepository2,
            contentRepository = scope.a(null, ConstantsRepository2::class, null) as ConstantsRepository2,
            vaultRepository = scope.a(null, VaultRepository2::class, null) as VaultRepository2,
            feedbackEventBus = scope.a(null, FeedbackEventBus::class, null) as FeedbackEventBus,
            subscriptionRepository = scope.a(null, SubscriptionRepository2::class, null) as SubscriptionRepository2,
            upsellUseCase = scope.a(null, UpsellCheckUseCase::class, null) as UpsellCheckUseCase,
            preferencesStore = scope.a(null, DataStore::class, null) as DataStore,
            themeViewModel = scope.a(null, ThemeViewModel::class, null) as ThemeViewModel
        )
    }
}
