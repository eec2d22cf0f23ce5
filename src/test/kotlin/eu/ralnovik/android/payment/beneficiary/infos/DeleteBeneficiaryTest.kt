/*
 * Drives the real PaymentActivity on its transfer tab against a MockWebServer. The server's member
 * query lists b1 and b2 until a delete for b1 arrives, and b2 alone afterwards. listed reads the
 * beneficiaries' ids straight from the list's adapter. The test long-presses b1's row, deletes and
 * confirms, then waits for the list to become b2 alone and checks the id the server received.
 */
package eu.ralnovik.android.payment.beneficiary.infos

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.beneficiary.BeneficiariesFragment
import app.contacts.ui.ContactItem
import app.contacts.ui.ContactViewTypes
import app.payment.ContactsPayload
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.payment.PaymentActivity
import eu.ralnovik.android.payment.contacts.PaymentSetupContactsFragment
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.GraphDoc
import testing.updateMeStored
import java.time.Duration

/**
 * A member long-presses a beneficiary on the payment screen's transfer tab, deletes it on the
 * screen that opens and confirms: back on the list, the beneficiary is gone.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteBeneficiaryTest {
    private val server = MockWebServer()
    /**
     * Kept so tearDown can destroy the activity before the server stops.
     */
    private var controller: ActivityController<PaymentActivity>? = null

    @After
    fun tearDown() {
        controller?.destroy()
        server.shutdown()
    }

    /**
     * Same ten-second polling as in the other tests, but returns null on timeout instead of
     * throwing; callers add !! where they need a value.
     */
    private fun <T> awaitMain(result: () -> T?): T? {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result()
    }

    @Test
    fun aDeletedBeneficiaryLeavesTheList() {
        // Written on the server's dispatch thread when the delete arrives, and read by every later
        // member query.
        var deleted: String? = null
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                val json = JSONObject(body)
                // Takes the operation name from the query text: for "mutation
                // Contact_DeleteBeneficiary($id: ID!) { ... }" it keeps what follows the first
                // space up to the next space, then cuts at '(', giving Contact_DeleteBeneficiary.
                val name = json.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // Rebuilt for each request, so once deleted is b1 the first entry becomes null and
                // listOfNotNull drops it; interpolated below, the list's toString joins the
                // objects inside brackets, which forms a JSON array.
                val beneficiaries = listOfNotNull(
                    """{"id":"b1","iban":"FR1420041010050500013M02606","bic":"PSSTFRPP","fullName":"Anna Petit"}""".takeIf { deleted != "b1" },
                    """{"id":"b2","iban":"FR7630006000011234567890189","bic":"AGRIFRPP","fullName":"Marc Durand"}""",
                )
                // The delete answer sets deleted as a side effect, so the next Me_GetMe already
                // omits b1.
                val data = when (name) {
                    "Contact_DeleteBeneficiary" -> """{"deleteBeneficiary":{"errors":[]}}"""
                        .also { deleted = json.getJSONObject("variables").getString("beneficiary_id") }
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT","kyc":{"globalStatus":"APPROVED"},"contacts":[],"beneficiaries":$beneficiaries}}"""
                    else -> "{}"
                }
                return MockResponse().setBody(GraphDoc.answer(body, data))
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "token"
        koin.get<MeRepository2>().updateMeStored(Me(id = "p1", type = Me.UserCategory.PARENT, kyc = Kyc(globalStatus = KycGlobalStatus.APPROVED)))

        controller = Robolectric.buildActivity(
            PaymentActivity::class.java,
            PaymentActivity.createIntent(RuntimeEnvironment.getApplication(), ContactsPayload.SEND, PaymentSetupContactsFragment.ContactsTab.TRANSFER),
        ).setup()
        val activity = controller!!.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_payment) as NavHostFragment
        // The beneficiaries' ids on the transfer tab's list, once it shows one.
        fun listed(): List<String>? {
            val contacts = host.childFragmentManager.primaryNavigationFragment as? PaymentSetupContactsFragment
            val list = contacts?.childFragmentManager?.fragments?.filterIsInstance<BeneficiariesFragment>()?.firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.rvBeneficiaries)
            return (list?.adapter as? ContactViewTypes)?.currentList?.filterIsInstance<ContactItem.BeneficiaryItem>()
                ?.mapNotNull { it.id }?.takeIf { it.isNotEmpty() }
        }
        // The order follows the server's array: b1 before b2.
        assertEquals(listOf("b1", "b2"), awaitMain(::listed))

        val contacts = host.childFragmentManager.primaryNavigationFragment as PaymentSetupContactsFragment
        val list = contacts.childFragmentManager.fragments.filterIsInstance<BeneficiariesFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.rvBeneficiaries)!!
        // Stays null while b1 has no laid-out row: indexOfFirst gives -1 when b1 is absent from
        // the adapter, and findViewHolderForAdapterPosition returns null for that or for a row not
        // bound yet.
        val row = awaitMain {
            val position = (list.adapter as ContactViewTypes).currentList.indexOfFirst { (it as? ContactItem.BeneficiaryItem)?.id == "b1" }
            list.findViewHolderForAdapterPosition(position)?.itemView
        }!!
        row.performLongClick()

        val infos = awaitMain { host.childFragmentManager.primaryNavigationFragment as? InfosBeneficiaryFragment }!!
        // isShown is true only when the button and every ancestor are visible and attached to a
        // window.
        val delete = awaitMain { infos.view?.findViewById<View>(R.id.kbuttonDelete)?.takeIf { it.isShown } }!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        delete.performClick()
        // Runs the click's posted work so the confirmation dialog exists; the cast below fails if
        // the latest dialog is not an AppCompat AlertDialog.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()

        // Its result is ignored; the assertion below reads the list again after the wait.
        awaitMain { listed()?.takeIf { it == listOf("b2") } }
        assertEquals("b1", deleted)
        assertEquals(listOf("b2"), listed())
    }
}
