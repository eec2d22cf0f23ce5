package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.feedback.FeedbackEventBus
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.repositories.ActivityRepository
import eu.ralnovik.android.data.repositories.MoneyRequestRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds NotificationCenterViewModel from ten dependencies and ignores the second argument. Note
 * that checkFeature receives a FeatureChecker here. The home definitions pass FeatureRepository
 * under the same parameter name, so the two are not interchangeable when editing. Each lookup
 * passes null as its first and third arguments.
 */
val NotificationCenterViewModelDefinition: Function2<Scope, ParametersHolder, NotificationCenterViewModel> = { viewModeldefinitionScope: Scope, _: ParametersHolder ->
    NotificationCenterViewModel(
        meRepository = viewModeldefinitionScope.get<MeRepository2>(),
        moneyRequestRepository = viewModeldefinitionScope.get<MoneyRequestRepository>(),
        activityRepository = viewModeldefinitionScope.get<ActivityRepository>(),
        topupRepository = viewModeldefinitionScope.get<TopupRepository2>(),
        preferencesStore = viewModeldefinitionScope.get<PreferencesStore>(),
        checkFeature = viewModeldefinitionScope.get<FeatureChecker>(),
        analyticsTracker = viewModeldefinitionScope.get<AnalyticsTracker>(),
        kotlinLegacyBridgeRepository = viewModeldefinitionScope.get<ConstantsRepository2>(),
        vaultRepository = viewModeldefinitionScope.get<VaultRepository2>(),
        feedbackEventBus = viewModeldefinitionScope.get<FeedbackEventBus>()
    )
}
