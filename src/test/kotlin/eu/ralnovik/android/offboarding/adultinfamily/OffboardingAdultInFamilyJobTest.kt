package eu.ralnovik.android.offboarding.adultinfamily

import android.os.Looper
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.adultinfamily.OffboardingAdultInFamilyViewModel.UiState
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The adult-in-family step of closing a family's accounts: the parent's button asks the adult
 * member (the first adult of the family) to close their account.
 */
@RunWith(RobolectricTestRunner::class)
class OffboardingAdultInFamilyJobTest {
    private val server = MockWebServer()
    private val bodies = mutableListOf<JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theButtonAsksTheAdultMemberToCloseTheirAccount() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(bodies) { bodies += JSONObject(request.body.readUtf8()) }
                return MockResponse().setBody("""{"data":{"askAdultAccountClosing":{"errors":[]}}}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        val meRepository = koin.get<MeRepository2>()
        meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT))
        meRepository.updateFamily(Family(memberships = listOf(
            Memberships(Me(id = "p1"), primary = true, type = Me.UserCategory.PARENT),
            Memberships(Me(id = "t1", type = Me.UserCategory.TEEN), type = Me.UserCategory.TEEN),
            Memberships(Me(id = "a1", type = Me.UserCategory.ADULT, profile = Profile(firstName = "Ada")), type = Me.UserCategory.ADULT))))
        // the view model reads the family from the cache, which updateFamily fills on an IO thread
        repeat(200) { if (meRepository.getFamily() == null) Thread.sleep(50) }
        val viewModel = koin.get<OffboardingAdultInFamilyViewModel>()
        val mainLooper = shadowOf(Looper.getMainLooper())
        fun waitFor(until: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!until() && System.currentTimeMillis() < deadline) {
                mainLooper.idle()
                Thread.sleep(20)
            }
        }
        waitFor { viewModel.stateLiveData.value is UiState.Data }

        (viewModel.stateLiveData.value as UiState.Data).uiModel.buttonClickAction()
        waitFor { synchronized(bodies) { bodies.isNotEmpty() } }

        val asked = synchronized(bodies) { bodies.single() }
        assertEquals("a1", asked.getJSONObject("variables").getString("childId"))
    }
}
