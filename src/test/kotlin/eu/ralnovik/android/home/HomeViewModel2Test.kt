/*
 * Builds HomeViewModel2 by hand from real repositories over a plain OkHttpClient, with a no-op
 * analytics tracker and a use case that returns no banners, for a user written into MeRepository2
 * first. Each test drives one decision of the view model. HomeStateResolver picks the startup
 * prompt from the feature flags held in constants, checkKycStatus sets kycAlert, and
 * checkNotPaying opens the subscription info. Results are read from eventLiveData after idling the
 * main looper, or from kycAlert directly.
 */
package eu.ralnovik.android.home

import android.app.Application
import android.os.Looper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.announcementcard.AnnouncementCardStore
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsEntity
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.constants.FeatureFlagsEntity
import app.di2.ModirumRegistrationManager
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.models.BannerEntity
import eu.ralnovik.android.data.models.IdentityVerification
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.KycItemStatus
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.ModirumRepository
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.feature.FeatureCacheHolder
import eu.ralnovik.android.data.repositories.feature.FeatureRemoteDataSource
import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.common.App
import eu.ralnovik.android.home.HomeContract.KycAlert
import eu.ralnovik.android.home.HomeViewModel2.HomeState
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import googlepay.GooglePayManager
import usecase.CoroutineUseCase

/** The teen home's prompts: the card order while card orders need KYC, and the account alert for a new KYC rejection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModel2Test {

    /**
     * Each call restarts Koin and builds every collaborator anew, so no object built for one test
     * is reused by another.
     */
    private fun homeOf(me: Me): HomeViewModel2 {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient()
        // The startup prompts' sub-model comes from Koin: a graph on this test's application (not one an earlier
        // test left), whose welcome was shown before, so the prompts stay quiet.
        stopKoin()
        startKoin { androidContext(app); modules(App.modules) }
        // This one store, with the welcome marked as shown, is passed to the config, the user
        // repository and the view model below.
        val store = PreferencesStore(app).apply { wasWelcomeDisplayed = true }
        // One executor is shared by every repository built below.
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        val meRepository = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor),
        )
        meRepository.updateMe(me)
        val deadline = System.currentTimeMillis() + 10_000
        // This waits up to 10 s, comparing with equals, until the repository returns this user;
        // past the deadline the test goes on regardless.
        while (meRepository.getMe() != me && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Every tracker method is empty, so nothing is logged.
        val analytics = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) {}
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) {}
            override fun logEvent2(event: AnalyticsEvent?) {}
        }
        return HomeViewModel2(
            meRepository,
            FeatureRepository(FeatureRemoteDataSource(executor), FeatureCacheHolder()),
            analytics,
            store,
            AnnouncementCardStore(app),
            ConstantsRepository2(ConstantsRepository(executor), ConstantsCache()),
            ModirumRegistrationManager(ModirumRepository(executor)),
            TransactionRepository(executor, meRepository),
            object : CoroutineUseCase() { override suspend fun getBanners() = emptyList<BannerEntity>() },
            DataStore(app, "lorvinia"),
            GooglePayManager(),
        )
    }

    @Test
    fun cardOrderPromptFollowsTheKycRule() {
        val viewModel = homeOf(Me(id = "t1", type = Me.UserCategory.TEEN))

        // Puts the given flags into constants as the 17th of 21 arguments, with the others null,
        // empty or false. It then runs the resolver with showAlert and false, idles the looper and
        // returns the latest event content.
        fun promptWith(flags: FeatureFlagsEntity, showAlert: Boolean): Any? {
            viewModel.constants.value = ConstantsEntity(null, null, null, emptyList(), null, null, null, null, null, "", null, null, null, null, null, false, flags, null, null, null, null)
            HomeStateResolver(viewModel, showAlert, false).invoke()
            // The resolver's event is posted to the main thread, so it is readable only after
            // idling.
            shadowOf(Looper.getMainLooper()).idle()
            // Only the latest value is read, so the second call's result replaces the first.
            return viewModel.eventLiveData.value?.content
        }

        // With forceCardOrderKyc true the resolver asks for the card order; with default flags, as
        // on the next line, the same user gets the coupon dialog instead.
        assertEquals(HomeState.ShowCardOrder, promptWith(FeatureFlagsEntity(forceCardOrderKyc = true), showAlert = true))
        assertEquals(HomeState.ShowCouponDialog, promptWith(FeatureFlagsEntity(), showAlert = true))
    }

    @Test
    fun newlyRejectedIdRaisesTheAlertOnce() {
        // The teen's identity verification is in the REJECTED state.
        val teen = Me(id = "t2", type = Me.UserCategory.TEEN, kyc = Kyc(identityVerification = IdentityVerification(status = KycItemStatus.REJECTED)))
        val viewModel = homeOf(teen)
        // checkKycStatus suspends, so it runs inside runBlocking.
        runBlocking { viewModel.checkKycStatus() }
        assertEquals(KycAlert.REJECTED_ID, viewModel.kycAlert.value)

        // After the alert is cleared, a second check on the same rejected status leaves it null,
        // so the alert is raised only once for that rejection.
        viewModel.kycAlert.value = null
        runBlocking { viewModel.checkKycStatus() }
        assertNull(viewModel.kycAlert.value)
    }

    @Test
    fun activeSubscriptionWithCancellationDateOpensTheNotPayingSheet() {
        // The only subscription detail given is a cancellation date.
        val viewModel = homeOf(Me(id = "t3", type = Me.UserCategory.TEEN, subscription = Subscription(cancelledAt = "2026-12-31")))
        viewModel.checkNotPaying()
        shadowOf(Looper.getMainLooper()).idle()
        // The event must equal OpenSubscriptionInfo carrying the NotPaying reason.
        assertEquals(HomeState.OpenSubscriptionInfo(ChurningFragment.Type.Reason.NotPaying), viewModel.eventLiveData.value?.content)
    }
}
