package app.onboarding2

import android.app.Application
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.di2.Flow
import app.di2.FlowType
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.KardButtonCircle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job: an adult teen with no place of birth types it in the KYC sheet's one-field step; the step
 * goes to the flow view model with the typed value.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleSearchFragmentTest {

    @Test
    fun theTypedPlaceOfBirthIsAcceptedAsTheStepsValue() {
        loadKoinModules(module {
            single<AnalyticsTracker> {
                object : AnalyticsTracker {
                    override fun setup(application: Application, localConfig: AppConfig) {}
                    override fun setUserProperty(userProperty: AnalyticsEventWrapper) {}
                    override fun logEvent2(event: AnalyticsEvent?) {}
                }
            }
        })
        // the typed place of birth is saved at once (Me_SetProfile), for a signed-in user
        org.koin.core.context.GlobalContext.get().get<app.preferences.PreferencesStore>().setToken("t1")
        val server = okhttp3.mockwebserver.MockWebServer().apply {
            dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
                override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = okhttp3.mockwebserver.MockResponse().setBody("""{"data":{"setProfile":{"errors":[]}}}""")
            }
            start(8765)
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = ArticleSearchFragment.newInstance(Flow(FlowType.CHILD_ADULT_PLACEOFBIRTH), 0f, true)
        // on the back stack, as in its sheet: closing the step leaves the activity (and the flow view model) alive
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
        activity.supportFragmentManager.executePendingTransactions()
        val viewModel = ParentViewModelFactory(fragment, ParentActivityProvider(fragment))()

        fragment.requireView().findViewById<EditText>(R.id.editText)!!.setText("Lyon")
        fragment.requireView().findViewById<KardButtonCircle>(R.id.buttonValidate)!!.findViewById<android.view.View>(R.id.validateCircle)!!.performClick()
        val deadline = System.currentTimeMillis() + 30_000
        while (viewModel.showFlowEvent.value == null && System.currentTimeMillis() < deadline) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        server.shutdown()

        val accepted = viewModel.showFlowEvent.value?.value
        assertEquals(FlowType.CHILD_ADULT_PLACEOFBIRTH, accepted?.id)
        assertEquals("Lyon", accepted?.value)
    }
}
