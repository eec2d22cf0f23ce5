/*
 * Builds an AccountParametersViewModel by resolving five dependencies from the Koin scope and
 * passing them by name; parameters are ignored.
 */
package app.di2

import app.theme.ThemeViewModel
import org.koin.core.scope.Scope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import pr.SubscriptionUseCase
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase

object ProfileAccountDefinition : Function2<Scope, ParametersHolder, AccountParametersViewModel> {

    /**
     * Several scope types differ from their argument names: ThemeViewModel fills
     * getColorPaletteUseCase, SubscriptionUseCase fills getUpsellPlanUseCase, and the two upsell
     * check types fill the feature checks.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AccountParametersViewModel(
        meRepository = scope.get<MeRepository2>(),
        getColorPaletteUseCase = scope.get<ThemeViewModel>(),
        getUpsellPlanUseCase = scope.get<SubscriptionUseCase>(),
        featureNeedsUpsellUseCase = scope.get<UpsellCheckUseCase>(),
        isFeatureAvailableUseCase = scope.get<UpsellCheckStreamUseCase>()
    )
}
