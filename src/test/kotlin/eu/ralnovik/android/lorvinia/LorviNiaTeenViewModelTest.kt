/*
 * Checks how LorviNiaTeenViewModel builds the money link from the current user, without the app's
 * Koin setup. The test builds the config, a request executor and a MeRepository2 with all its
 * collaborators by hand, then replaces the configured money link base. Users are fed in through
 * the repository's meEvents flow, and the main looper is idled so the view model's state is
 * published before it is read. A user with a username gets the base plus the username; a user
 * without one gets the base plus the id.
 */
package eu.ralnovik.android.lorvinia

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.lorvinia.teen.LorviNiaTeenViewModel
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/** A teen's money link (kard link): it ends in the teen's username, or their id without one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LorviNiaTeenViewModelTest {

    @Test
    fun teenSharesAMoneyLinkNamedAfterThem() {
        // @Config swaps the manifest's application for a plain Application, so every dependency
        // below is constructed here.
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient()
        val config = AppConfig(app.resources, PreferencesStore(app))
        // Only moneyLink changes in the runtime settings; the assertions expect the username or id
        // to follow this base directly.
        config.runtime = config.runtime.copy(moneyLink = "https://pay.example/")
        val executor = RemoteRequestExecutor(app, client, config)
        val meRepository = MeRepository2(
            PreferencesStore(app),
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor),
        )
        // The view model gets this same repository, so values emitted on its meEvents reach it.
        val viewModel = LorviNiaTeenViewModel(config, meRepository)

        // tryEmit does not suspend and its result is ignored; the check relies on the idle that
        // follows to carry the user through to stateLiveData. The function returns null if no
        // state has been published.
        fun linkOf(me: Me): LorviNiaTeenViewModel.State? {
            meRepository.meEvents.tryEmit(me)
            shadowOf(Looper.getMainLooper()).idle()
            return viewModel.stateLiveData.value
        }

        // Worked case: base plus "sam" gives the expected link, and the display name is the first
        // name.
        val named = linkOf(Me(id = "t1", profile = Profile(id = "t1", firstName = "Sam", username = "sam")))
        assertEquals("https://pay.example/sam", named?.lorviNia)
        assertEquals("Sam", named?.displayName)
        // A user with only an id and no profile falls back to the id, so the link is the base plus
        // "t2".
        assertEquals("https://pay.example/t2", linkOf(Me(id = "t2"))?.lorviNia)
    }
}
