/*
 * Two tests of the bank details menu. The first runs on a plain Application and builds
 * MeRepository2 by hand from its six collaborators. It drives BankInfoViewModel directly and
 * clicks the RIB row, the first item of the screen's single list entry, once before and once after
 * a user with a bank account is set. The second runs under App and reads MeRepository2 from Koin.
 * It hosts ProfileParametersBankInfoFragment in a NavHostFragment whose other destinations are
 * plain fragments, clicks the second row and checks where navigation lands. Both tests rely on the
 * screen's content being exactly one ItemListEntry.
 */
package eu.ralnovik.android.profile.parameters.bankinfo

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.ui.label.ListItem
import app.ui.label.KListUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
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
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/**
 * The profile's bank details menu: the RIB row opens the RIB only for a user with a bank account;
 * a user without one, and without a family membership, is sent to create an account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileBankInfoViewModelTest {

    @Test
    fun theRibRowNeedsABankAccount() {
        // With the plain Application from @Config, every dependency below is constructed here
        // instead of taken from Koin.
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        val client = OkHttpClient()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        // All repositories share the one executor, and TopupRepository also shares the
        // OkHttpClient.
        val meRepository = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        val viewModel = BankInfoViewModel(meRepository)
        // Idles the main looper so the view model's initial state is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws ClassCastException if the screen is in any state other than DataState.
        val screen = viewModel.stateLiveData.value as ScreenViewModel.ScreenState.DataState
        // single() fails unless the content has exactly one entry; the RIB row is that entry's
        // first item.
        val ribRow = (screen.content.items.single() as KListUiModel.ListEntry.ItemListEntry).items.first()

        // No updateMe has run yet at this click.
        ribRow.onClick!!()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BankInfoViewModel.Action.CreateBankAccount, viewModel.eventLiveData.value?.content)

        meRepository.updateMe(Me(id = "u1", bankAccount = BankAccount(id = "ba1")))
        var waited = 0
        // Polls up to 100 times at 20 ms each, about 2 s, and falls through silently on timeout.
        while (meRepository.getMe() == null && waited++ < 100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        // The same onClick captured before the update must now yield OpenRib, so the row has to
        // read the user at click time, not when it was built.
        ribRow.onClick!!()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BankInfoViewModel.Action.OpenRib, viewModel.eventLiveData.value?.content)
    }

    @Test
    @Config(application = App::class)
    fun theBankStatementRowOpensTheBankStatement() {
        // Under App, the Koin graph is available through GlobalContext.
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "u1", bankAccount = BankAccount(id = "ba1")))
        var waited = 0
        // This wait sleeps without idling the main looper.
        while (meRepository.getMe() == null && waited++ < 100) Thread.sleep(20)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController is ready on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Only the start destination is the real screen; the RIB and bank statement destinations
        // are bare Fragments, so navigation can be checked without their screens.
        host.navController.graph = host.navController.createGraph(startDestination = R.id.destination_profile_parameters_bank_info) {
            fragment<ProfileParametersBankInfoFragment>(R.id.destination_profile_parameters_bank_info)
            fragment<Fragment>(R.id.destination_profile_parameters_bank_info_rib)
            fragment<Fragment>(R.id.destination_profile_parameters_bank_info_bank_statement)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // primaryNavigationFragment is the fragment currently shown by the host, which is the
        // start destination here.
        val screen = (host.childFragmentManager.primaryNavigationFragment as ProfileParametersBankInfoFragment)
            .viewModel.stateLiveData.value as ScreenViewModel.ScreenState.DataState

        (screen.content.items.single() as KListUiModel.ListEntry.ItemListEntry).items[1].onClick!!()
        shadowOf(Looper.getMainLooper()).idle()

        // Passes only if the click navigated to the bank statement destination.
        assertEquals(R.id.destination_profile_parameters_bank_info_bank_statement, host.navController.currentDestination?.id)
    }
}
