/*
 * Runs the real PaymentActivity on its friends tab, with AddressBook registered under the contacts
 * authority and a MockWebServer answering the member and contact-upload queries. The test waits
 * for the friends page's permission button, clicks it, and reads the permission request
 * Robolectric recorded instead of showing a system dialog. It then grants READ_CONTACTS to the
 * application before delivering the result to the activity and waits for a row named Zoe Martin.
 * Finally it checks that no exception reached the thread's uncaught-exception handler, which the
 * test replaces for its run and tearDown restores.
 */
package eu.ralnovik.android.payment.contacts

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.contacts2.PaymentContactsFriendsFragment
import app.payment.ContactsPayload
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.payment.PaymentActivity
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
import java.time.Duration

/**
 * A member who hasn't let the app read the address book opens the send-money contacts: the friends
 * page asks for the permission, and once it is granted lists the address book's contacts to invite.
 * The address book is a contacts provider filled here, which refuses a reader without the
 * permission as the platform's does; on a device an exception left on the main thread ends the app.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsPermissionTest {
    private val server = MockWebServer()
    private var controller: ActivityController<PaymentActivity>? = null
    private val crashes = mutableListOf<Throwable>()
    /**
     * Captured when the test instance is built, on the test thread, so tearDown can put it back.
     */
    private val handler = Thread.currentThread().uncaughtExceptionHandler

    /**
     * Holds one contact, id 7, with one phone number that the phone query returns only when its
     * selection arguments are exactly ["7"]. args?.single() throws if there are several arguments,
     * and any other URI gets an empty email cursor.
     */
    class AddressBook : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
            if (context!!.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw SecurityException("Permission Denial: reading contacts requires android.permission.READ_CONTACTS")
            }
            return when (uri) {
                ContactsContract.Contacts.CONTENT_URI -> MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME))
                    .apply { addRow(arrayOf("7", "Zoe Martin")) }
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI -> MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    .apply { if (args?.single() == "7") addRow(arrayOf("+33611223344")) }
                else -> MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Email.DATA))
            }
        }

        /**
         * Writes are ignored: no type, no inserted row and zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @After
    fun tearDown() {
        controller?.destroy()
        Thread.currentThread().uncaughtExceptionHandler = handler
        server.shutdown()
    }

    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result()!!
    }

    /**
     * Looks only at the children currently laid out and returns null when none has that name, so
     * awaitMain keeps polling.
     */
    private fun RecyclerView.row(name: String) = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.contactName)?.text?.toString() == name }

    @Test
    fun theFriendsPageAsksForTheContactsAndListsThemOnceGranted() {
        // Exceptions handed to this thread's uncaught-exception handler are collected instead, and
        // the list must be empty at the end.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT","contacts":[],"beneficiaries":[]}}"""
                    "Contact_SendContacts" -> """{"sendContacts":{"contacts":[]}}"""
                    else -> "{}"
                }
                // Any other operation gets an empty data object.
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        // Registered before the activity is built, so a resolver query under
        // ContactsContract.AUTHORITY reaches AddressBook.
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        GlobalContext.get().get<PreferencesStore>().token = "token"

        controller = Robolectric.buildActivity(
            PaymentActivity::class.java,
            PaymentActivity.createIntent(RuntimeEnvironment.getApplication(), ContactsPayload.SEND, PaymentSetupContactsFragment.ContactsTab.FRIEND),
        ).setup()
        val activity = controller!!.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_payment) as NavHostFragment
        val contacts = awaitMain { host.childFragmentManager.primaryNavigationFragment as? PaymentSetupContactsFragment }
        // The friends page's prompt: its button asks for the permission.
        val friends = { contacts.childFragmentManager.fragments.filterIsInstance<PaymentContactsFriendsFragment>().firstOrNull()?.view }
        // The button counts only once its text equals this string, so the same button showing
        // another label is not clicked.
        val label = activity.getString(R.string.payment_contact_no_permission_cta)
        val ask = awaitMain { friends()?.findViewById<TextView>(R.id.kbuttonCta)?.takeIf { it.text.toString() == label } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ask.performClick()
        // Null until the activity asks, which keeps awaitMain polling.
        val request = awaitMain { shadowOf(activity).lastRequestedPermission }
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), request.requestedPermissions.toList())

        // The user allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The grant comes first: the provider checks the permission at each query, so reading the
        // address book in response to this result would otherwise throw SecurityException.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        awaitMain { friends()?.findViewById<RecyclerView>(R.id.rvFriends)?.row("Zoe Martin") }
        // Compared as a list so that a failure prints the collected exceptions.
        assertEquals(emptyList<Throwable>(), synchronized(crashes) { crashes.toList() })
    }
}
