/*
 * Builds AccountParametersViewModel by hand from real repositories and use cases over a plain
 * Application, with no Koin and no mock server. It then checks that once a user with a bank
 * account is pushed into MeRepository2, the screen's second list entry has two items and the first
 * emits OpenPseudo. One SubscriptionRepository2 feeds both the user repository and the feature use
 * case that both upsell checks share. SubscriptionUseCase gets its own SubscriptionRepository on
 * the same executor.
 */
package eu.ralnovik.android.profile.parameters.account

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.theme.ThemeViewModel
import app.theme.ThemeManager
import app.ui.label.KListUiModel
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import java.time.Duration
import okhttp3.OkHttpClient
import onboarding.ui.ScreenViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pr.GetAvailableFeaturesUseCase
import pr.SubscriptionUseCase
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/**
 * The profile's account settings: the list is built from the user, and its rows open their
 * screens only for a user with a bank account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountParametersViewModelTest {

    @Test
    fun theUsernameRowOpensThePseudoScreen() {
        val app: Application = RuntimeEnvironment.getApplication()
        // Real stores on the Robolectric application; the OkHttp client is shared by the executor
        // and the top-up repository.
        val store = PreferencesStore(app)
        val client = OkHttpClient()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        val subscriptions = SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder())
        // The argument order must match MeRepository2's constructor.
        val meRepository = MeRepository2(
            store,
            subscriptions,
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        // One features instance serves both UpsellCheckUseCase and UpsellCheckStreamUseCase.
        val features = GetAvailableFeaturesUseCase(subscriptions)
        val viewModel = AccountParametersViewModel(
            meRepository,
            ThemeViewModel(ThemeManager(app, DataStore(app))),
            SubscriptionUseCase(SubscriptionRepository(executor)),
            UpsellCheckUseCase(features),
            UpsellCheckStreamUseCase(features)
        )

        // A user with a bank account, so the rows open their screens, as the class comment says.
        meRepository.updateMe(Me(id = "u1", bankAccount = BankAccount(id = "ba1")))
        // waited++ < 250 allows at most 250 turns, each a 20 ms sleep plus 20 ms of looper time.
        var waited = 0
        // updateMe stores the user on an IO thread after it emits; the rows read the stored user when clicked.
        while ((viewModel.stateLiveData.value !is ScreenViewModel.ScreenState.DataState || meRepository.getMe() == null) && waited++ < 250) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        // If the loop timed out this cast throws ClassCastException, which fails the test.
        val screen = viewModel.stateLiveData.value as ScreenViewModel.ScreenState.DataState
        // Index 1 is the second entry of the list, the customisation group.
        val customisation = screen.content.items[1] as KListUiModel.ListEntry.ItemListEntry
        assertEquals(2, customisation.items.size)

        // !! fails the test if the first item has no click handler.
        customisation.items.first().onClick!!()
        shadowOf(Looper.getMainLooper()).idle()
        // The event is wrapped; content is what the click emitted.
        assertEquals(AccountParametersViewModel.AccountAction.OpenPseudo, viewModel.eventLiveData.value?.content)
    }
}
