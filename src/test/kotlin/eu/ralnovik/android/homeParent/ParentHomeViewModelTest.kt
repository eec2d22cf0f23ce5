/*
 * Builds ParentHomeViewModel by hand on a plain Application, with each repository wired from one
 * HTTP client, request executor and preference store, so no Koin graph is involved. The family is
 * pushed into MeRepository2, and children() must return every non-parent member in family order.
 * The test waits on the repository, not on the view model.
 */
package eu.ralnovik.android.homeParent

import android.app.Application
import app.announcementcard.AnnouncementCardStore
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.flow3.DeepLinkHandler
import app.network.RemoteRequestExecutor
import app.permission.PermissionChecker
import app.preferences.DataStore
import app.preferences.PreferencesStore
import appupdate.NoOpAppUpdateManager
import eu.ralnovik.android.data.local.DeepLinkDataStore
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.GraphQueryRepository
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
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/** The parent home lists the family's children, not its parents. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParentHomeViewModelTest {

    @Test
    fun parentHomeListsTheChildren() {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient()
        val store = PreferencesStore(app)
        // One executor is shared by all remote data sources; no server answers it, so the test
        // relies only on the family set locally.
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        // The same store instance is passed to the repository and to the view model below.
        val meRepository = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor),
        )
        val viewModel = ParentHomeViewModel(
            meRepository,
            GraphQueryRepository(executor),
            store,
            DataStore(app),
            DeepLinkHandler(DeepLinkDataStore(app)),
            PermissionChecker(app),
            ConstantsRepository2(ConstantsRepository(executor), ConstantsCache()),
            NoOpAppUpdateManager(),
            FeatureRepository(FeatureRemoteDataSource(executor), FeatureCacheHolder()),
            AnnouncementCardStore(app),
        )
        // One member of each category: parent, teen and adult.
        val family = Family(
            listOf(
                Memberships(Me(id = "p1"), type = Me.UserCategory.PARENT),
                Memberships(Me(id = "t1"), type = Me.UserCategory.TEEN),
                Memberships(Me(id = "a1"), type = Me.UserCategory.ADULT),
            )
        )
        // The update may not be visible at once, so the loop below waits for it.
        meRepository.updateFamily(family)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds with 20 ms sleeps, comparing with != (equals) against the
        // very family that was set.
        while (meRepository.getFamily() != family && System.currentTimeMillis() < deadline) Thread.sleep(20)

        // Expected order [t1, a1] follows the family list. The parent p1 is dropped, and the ADULT
        // member is counted as a child.
        assertEquals(listOf("t1", "a1"), viewModel.children().map { it.member?.id })
    }
}
