/*
 * Opens HomeFlowActivity on the parent shipping-address confirmation flow and checks that the
 * "address changed" button shows the information sheet. A local server gives one me payload with a
 * shipping address to every request; the test sets a token and refreshes me, so the step has an
 * address to show. After the click it walks every fragment, nested ones included, until an
 * InformationBottomSheetFragment has a view. It then checks the sheet is under its class-name tag
 * and is a LegacyBottomSheetFragment, that exactly one such sheet exists, and that the sheet's
 * texts include the modify-address title.
 */
package app.onboarding.address

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.di2.FlowType
import app.di2.InformationBottomSheetFragment
import app.dialogs.LegacyBottomSheetFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import eu.ralnovik.android.homeParent.HomeFlowActivity
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Job: on the shipping-address confirmation, "my address changed" opens the sheet that tells how to change it. */
@RunWith(RobolectricTestRunner::class)
class AddressChangedInfoTest {
    /**
     * Started inside the test on a fixed port; shut down after each test.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theAddressChangedButtonOpensTheInformationSheet() {
        // Each request, whatever its operation, gets the same parent profile with a shipping
        // address.
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) =
                MockResponse().setBody("""{"data":{"me":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana",
                    "shippingAddress":{"street":"12 rue de la Paix","zipcode":"75002","city":"Paris","country":"France"}}}}}""")
        }
        // Port 8765 is fixed, and the app's client is not replaced in this test.
        server.start(8765)
        // the step shows the address the user holds
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        // Forced, so the profile and address are fetched before the flow opens.
        runBlocking { GlobalContext.get().get<MeRepository2>().refreshMe(forceUpdate = true) }
        val intent = HomeFlowActivity.createIntent(RuntimeEnvironment.getApplication(), FlowType.PARENT_SHIPPING_ADDRESS_CONFIRM)
        // `setup()` runs create, start and resume.
        val activity = Robolectric.buildActivity(HomeFlowActivity::class.java, intent).setup().get()
        // Runs pending main-looper work so the flow's first fragment is added before the lookup.
        ShadowLooper.idleMainLooper()
        // A ClassCastException fails the test if another fragment is in R.id.fragment.
        val step = activity.supportFragmentManager.findFragmentById(R.id.fragment) as AddressConfirmationFragment

        // `requireViewById` throws if the button is missing, instead of returning null.
        step.requireView().requireViewById<View>(R.id.btnAddressChanged).performClick()
        // the sheet adds its content when its view is made
        val shown = { activity.supportFragmentManager.fragments.flatMap { all(it) } }
        // Polls for up to 10 seconds, idling 20 ms of main-looper time per round, until a sheet
        // with a created view appears at any depth. If the time runs out the loop simply ends and
        // the assertions below fail.
        val end = System.currentTimeMillis() + 10_000
        while (shown().none { it is InformationBottomSheetFragment && it.view != null } && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }

        // The sheet is looked up by its simple class name as tag in the activity's own fragment
        // manager.
        val sheet = activity.supportFragmentManager.findFragmentByTag(InformationBottomSheetFragment::class.java.simpleName)
        assertTrue(sheet is LegacyBottomSheetFragment)
        val info = shown().filterIsInstance<InformationBottomSheetFragment>()
        // Exactly one sheet may be present; the failure message lists the class names of all
        // fragments found.
        assertTrue(shown().map { it.javaClass.simpleName }.toString(), info.size == 1)
        // `single()` is safe after the size check above; `requireView` throws if the view was
        // destroyed.
        val texts = texts(info.single().requireView())
        assertTrue(texts.toString(), activity.getString(R.string.information_modify_address_title) in texts)
    }

    /**
     * The fragment itself, followed by all of its child fragments at every depth, parents before
     * children.
     */
    private fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { all(it) }

    /**
     * Unlike the pager test's walker, this one does not check visibility, so hidden TextViews
     * count as well.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
