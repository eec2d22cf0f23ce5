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
import vz.a_2
import yz.d_2

/**
 * Builds NotificationCenterViewModel from ten dependencies and ignores the second argument. Note
 * that checkFeature receives a FeatureChecker here. The home definitions pass FeatureRepository
 * under the same parameter name, so the two are not interchangeable when editing. Each lookup
 * passes null as its first and third arguments. Each "as" cast throws ClassCastException on a
 * value of another type.
 */
val NotificationCenterViewModelDefinition: Function2<d_2, a_2, NotificationCenterViewModel> = { viewModeldefinitionScope: d_2, _: a_2 ->
    NotificationCenterViewModel(
        meRepository = viewModeldefinitionScope.a(null, MeRepository2::class, null) as MeRepository2,
        moneyRequestRepository = viewModeldefinitionScope.a(null, MoneyRequestRepository::class, null) as MoneyRequestRepository,
        activityRepository = viewModeldefinitionScope.a(null, ActivityRepository::class, null) as ActivityRepository,
        topupRepository = viewModeldefinitionScope.a(null, TopupRepository2::class, null) as TopupRepository2,
        preferencesStore = viewModeldefinitionScope.a(null, PreferencesStore::class, null) as PreferencesStore,
        checkFeature = viewModeldefinitionScope.a(null, FeatureChecker::class, null) as FeatureChecker,
        analyticsTracker = viewModeldefinitionScope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker,
        kotlinLegacyBridgeRepository = viewModeldefinitionScope.a(null, ConstantsRepository2::class, null) as ConstantsRepository2,
        vaultRepository = viewModeldefinitionScope.a(null, VaultRepository2::class, null) as VaultRepository2,
        feedbackEventBus = viewModeldefinitionScope.a(null, FeedbackEventBus::class, null) as FeedbackEventBus
    )
}
