/*
 * Builds a ProfileMainViewModel by resolving eight collaborators from the Koin scope: repositories
 * for the user, constants, vaults and subscriptions, plus the feedback bus, an upsell check, a
 * DataStore and a ThemeViewModel. No caller parameters are read.
 */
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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileMainViewModelDefinition : Function2<Scope, ParametersHolder, ProfileMainViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileMainViewModel {
        // The ThemeViewModel fills the getColorPaletteUseCase slot and the UpsellCheckUseCase
        // fills featureNeedsUpsellUseCase, so changing either registered type changes what the
        // view model receives.
        return ProfileMainViewModel(
            meRepository = scope.get<MeRepository2>(),
            constantRepository = scope.get<ConstantsRepository2>(),
            vaultsRepository = scope.get<VaultRepository2>(),
            feedbackManager = scope.get<FeedbackEventBus>(),
            subscriptionRepository = scope.get<SubscriptionRepository2>(),
            featureNeedsUpsellUseCase = scope.get<UpsellCheckUseCase>(),
            dataStore = scope.get<DataStore>(),
            getColorPaletteUseCase = scope.get<ThemeViewModel>()
        )
    }
}
