package app.di2

import app.theme.ThemeViewModel
import container.KoinScope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import kotlin.jvm.functions.Function2
import parameter.ParametersHolder
import pr.SubscriptionUseCase
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase

/**
 * Needs five registrations, including ThemeViewModel, which is itself resolved through the scope.
 */
object ProfileAccountDefinition : Function2<KoinScope, ParametersHolder, AccountParametersViewModel> {

    /**
     * Named arguments keep each use case bound to its parameter even if constructor order changes.
     */
    override fun invoke(scope: KoinScope, parameters: ParametersHolder) = AccountParametersViewModel(
        meRepository = scope.get(null, MeRepository2::class, null) as MeRepository2,
        themeViewModel = scope.get(null, ThemeViewModel::class, null) as ThemeViewModel,
        subscriptionUseCase = scope.get(null, SubscriptionUseCase::class, null) as SubscriptionUseCase,
        upsellCheckUseCase = scope.get(null, UpsellCheckUseCase::class, null) as UpsellCheckUseCase,
        upsellCheckStreamUseCase = scope.get(null, UpsellCheckStreamUseCase::class, null) as UpsellCheckStreamUseCase
    )
}
