/*
 * Builds MeRepository2 by hand over a plain OkHttpClient and gives it a family with one primary
 * parent. For each teen variant it stores the teen, creates a fresh NotPayingHomeViewModel, runs
 * its call-to-action and reads the effect it emits. The screen model is read from stateLiveData
 * right after construction, so the repository must already return both the teen and the family.
 */
package eu.ralnovik.android.home

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/** The screen of a teen whose subscription is unpaid: who pays decides what its button does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotPayingHomeViewModelTest {

    @Test
    fun teenAsksTheFamilyToPayButATeenPayingWithKardIsSentToTheSubscription() {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        val meRepository = MeRepository2(
            PreferencesStore(app),
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor),
        )
        val parent = Memberships(member = Me(id = "p1", type = Me.UserCategory.PARENT), primary = true, type = Me.UserCategory.PARENT)
        // The family is stored once and serves both teen variants.
        meRepository.updateFamily(Family(memberships = listOf(parent)))

        // Returns the screen model shown for the teen together with the latest effect after the
        // call-to-action.
        fun ctaOf(teen: Me): Pair<NotPayingHomeViewModel.InfoUiModel, Any?> {
            meRepository.updateMe(teen)
            val deadline = System.currentTimeMillis() + 10_000
            // This waits up to 10 s, comparing with equals, for this teen and a non-null family;
            // the second teen differs from the first only in one field, so the equality check
            // still waits for the replacement.
            while ((meRepository.getMe() != teen || meRepository.getFamily() == null) && System.currentTimeMillis() < deadline) Thread.sleep(20)
            // A new view model per teen builds its state from the teen just stored.
            val viewModel = NotPayingHomeViewModel(meRepository)
            // The cast fails the test if construction left any step other than Screen.
            val model = (viewModel.stateLiveData.value!!.step as NotPayingHomeViewModel.Step.Screen).model
            model.ctaAction()
            // The effect is delivered through the main looper, so it appears only after idling.
            shadowOf(Looper.getMainLooper()).idle()
            return model to viewModel.eventLiveData.value?.content
        }

        // A plain teen: no icon, the short card image, and a ShareText effect whose resource is
        // the teen's ask-to-pay message.
        val (unpaid, share) = ctaOf(Me(id = "t1", type = Me.UserCategory.TEEN))
        assertNull(unpaid.icon)
        assertEquals(R.drawable.img_not_paying_card_short, unpaid.img)
        assertEquals(R.string.user_not_paying_msg_teen, ((share as NotPayingHomeViewModel.Effect.ShareText).text).resId)

        // The same teen id with payForSubscriptionUsingKard true replaces the stored teen, and now
        // gets the exclamation icon and the Deeplink effect instead of a share.
        val (payingWithKard, link) = ctaOf(Me(id = "t1", type = Me.UserCategory.TEEN, payForSubscriptionUsingKard = true))
        assertEquals(R.drawable.ic_exclamation_circle, payingWithKard.icon)
        assertEquals(NotPayingHomeViewModel.Effect.Deeplink, link)
    }
}
