/*
 * Checks RibOffboardingViewModel, the bank-details step, against a MockWebServer that records
 * every request body. viewModel() wires the repository stack with a proxying OkHttpClient, seeds a
 * parent with a phone number and waits for it to reach the cache. fill() types six fields, and
 * continueAndWait() presses continue and then polls. Valid details produce one CloseAdultAccount
 * request, carrying the IBAN with its spaces stripped, and an OTP event with the seeded number. A
 * wrong IBAN sets an error on its field and sends nothing. Each test calls viewModel() first,
 * because it also starts the server.
 */
package eu.ralnovik.android.offboarding.rib

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.dialogs.BankCodeValidator
import app.dialogs.FieldFilter.FieldType
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.rib.ApiService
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
import eu.ralnovik.android.offboarding.rib.RibOffboardingViewModel.State.Step.ScreenStep
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import repository.OffboardingRepository

/**
 * Closing an account with money left on it: the bank details the user types go to the API (a local
 * server at the configured URL) with the closing, and the screen of the code sent to the phone opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffboardingRibJobTest {
    /**
     * JUnit 4 makes a new instance per test, so the server and the recorded bodies are fresh in
     * each test.
     */
    private val server = MockWebServer()
    /**
     * Bodies are added on server threads and read on the test thread, so both sides synchronize on
     * the list.
     */
    private val bodies = mutableListOf<JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Must be called once and first in each test, since it sets the dispatcher and starts the
     * server.
     */
    private fun viewModel(): RibOffboardingViewModel {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                synchronized(bodies) { bodies += body }
                return MockResponse().setBody(
                    if ("Offboarding_CloseAdultAccount" in body.getString("query"))
                        """{"data":{"closeAdultAccount":{"nextRetryAt":"2030-01-01T00:00:00Z","errors":[]}}}"""
                    else """{"data":{"me":{}}}"""
                )
            }
        }
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        // Routes every request of this client through the mock server, whatever host the
        // configured base URL names.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        val subscriptions = SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder())
        val meRepository = MeRepository2(
            store,
            subscriptions,
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT, phoneNumber = "+33612345678"))
        val deadline = System.currentTimeMillis() + 5_000
        // updateMe fills the cache asynchronously, so this waits up to five seconds for getMe to
        // return the user, whose phone number the OTP event carries.
        while (meRepository.getMe() == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return RibOffboardingViewModel(meRepository, OffboardingRepository(ApiService(executor)), FeedbackEventBus(), BankCodeValidator())
    }

    private fun RibOffboardingViewModel.fill(iban: String) {
        // Runs pending main-thread work so the first ScreenStep exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val step = stateLiveData.value!!.step as ScreenStep
        step.onEditField(FieldType.NAME, "Jane Doe")
        step.onEditField(FieldType.STREET, "1 rue de la Paix")
        step.onEditField(FieldType.CITY, "Paris")
        step.onEditField(FieldType.POSTAL_CODE, "75002")
        // The IBAN is the only value that differs between tests.
        step.onEditField(FieldType.IBAN, iban)
        step.onEditField(FieldType.BIC, "AGRIFRPP")
        // Applies the edits so the next state read reflects them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Presses continue on the current step and waits up to ten seconds for the given condition;
     * like the other waits, it does not fail by itself on timeout.
     */
    private fun RibOffboardingViewModel.continueAndWait(until: () -> Boolean) {
        (stateLiveData.value!!.step as ScreenStep).onContinueButtonClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theTypedBankDetailsGoWithTheClosingAndTheCodeScreenOpens() {
        val viewModel = viewModel()
        viewModel.fill("FR76 3000 6000 0112 3456 7890 189")
        // Continue is enabled once the fields are filled; the IBAN is judged only when continue is
        // pressed, as the wrong-IBAN test shows.
        assertTrue((viewModel.stateLiveData.value!!.step as ScreenStep).isContinueButtonEnabled)

        viewModel.continueAndWait { viewModel.eventLiveData.value != null }

        assertEquals(RibOffboardingViewModel.Effect.ShowOtp("+33612345678"), viewModel.eventLiveData.value?.content)
        // single fails if the closing was sent zero times or more than once.
        val closing = synchronized(bodies) { bodies.single { "Offboarding_CloseAdultAccount" in it.getString("query") } }
        val bankInfo = closing.getJSONObject("variables").getJSONObject("bankInfo")
        // Only the spaces are removed: "FR76 3000 6000 0112 3456 7890 189" is sent as
        // "FR7630006000011234567890189".
        assertEquals("FR7630006000011234567890189", bankInfo.getString("iban"))
        assertEquals("AGRIFRPP", bankInfo.getString("bic"))
        assertEquals("75002", bankInfo.getJSONObject("address").getString("zipcode"))
    }

    @Test
    fun anIbanTypedInLowercaseGoesWithTheClosingAndTheCodeScreenOpens() {
        val viewModel = viewModel()
        viewModel.fill("fr76 3000 6000 0112 3456 7890 189")

        viewModel.continueAndWait { viewModel.eventLiveData.value != null }

        assertEquals(RibOffboardingViewModel.Effect.ShowOtp("+33612345678"), viewModel.eventLiveData.value?.content)
        val closing = synchronized(bodies) { bodies.single { "Offboarding_CloseAdultAccount" in it.getString("query") } }
        // The spaces are stripped but the letters keep their lowercase in the request, and the
        // validator still lets it through.
        assertEquals("fr7630006000011234567890189", closing.getJSONObject("variables").getJSONObject("bankInfo").getString("iban"))
    }

    @Test
    fun aWrongIbanIsShownOnItsFieldAndNothingIsSent() {
        val viewModel = viewModel()
        // Differs from the accepted IBAN only in its last digit, and the validator rejects it.
        viewModel.fill("FR76 3000 6000 0112 3456 7890 188")

        viewModel.continueAndWait { (viewModel.stateLiveData.value!!.step as ScreenStep).ibanErrorUiText != null }

        assertNotNull((viewModel.stateLiveData.value!!.step as ScreenStep).ibanErrorUiText)
        // Matches on the bare operation name, so no closing query of any prefix may have been
        // sent.
        assertTrue(synchronized(bodies) { bodies.none { "CloseAdultAccount" in it.getString("query") } })
    }
}
