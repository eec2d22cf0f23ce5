/*
 * Robolectric tests for the prompts the teen home shows at start: the welcome dialog, the birthday
 * dialog, and the sheets opened by a key stored under "MODAL". start seeds the server answer,
 * preferences, modal key and stored user, then launches MainActivity. dialogWith and started poll
 * the main looper for up to 10 s for a shown dialog holding a given text or the next started
 * activity. Each test checks that the prompt appears, that its state is recorded or spent, and
 * that its button opens the expected screen.
 */
package eu.ralnovik.android.home

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.models.SubscriptionFeature
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.lorvinia.root.LorviNiaActivity
import eu.ralnovik.android.vault.presentation.VaultCreationActivity
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testing.updateMeStored
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The teen home's startup prompts (HomeViewModel, run by HomeViewModel2, shown by HomeStateObserver): one per start. */
@RunWith(RobolectricTestRunner::class)
class TeenHomeStartupPromptsTest {
    private val server = MockWebServer()
    /**
     * Getters, so each access resolves from the Koin context current at that moment rather than
     * when the test object was built.
     */
    private val prefs get() = GlobalContext.get().get<PreferencesStore>()
    private val modalStore get() = GlobalContext.get().get<DataStore>(named("LorviNia"))

    @After
    fun tearDown() = server.shutdown()

    /**
     * Today's month and day in the default locale and time zone, e.g. "07-14"; "2010-$today" makes
     * today the birthday.
     */
    private val today = SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date())

    /** Starts the teen home for a teen whose birthday is [birthday], with round-ups [roundUps] in the plan. */
    private fun start(birthday: String = "2010-01-01", roundUps: Boolean = false, modal: String? = null, welcomed: Boolean = true): ActivityController<MainActivity> {
        // Round-ups are offered as an available feature only when the plan has them, with no
        // upsell.
        val features = if (roundUps) """[{"name":"ROUND_UP_SAVINGS","needsUpsell":false}]""" else "[]"
        val me = """{"me":{"id":"teen1","type":"TEEN","bankAccount":{"id":"b1"},"kyc":{"required":false,"globalStatus":"APPROVED"},
            "profile":{"__typename":"TeenUser","firstName":"Lou","birthday":"$birthday","age":16},"vaults":[],
            "subscription":{"status":"ACTIVE","features":{"roundUpSavings":$roundUps},"availableFeatures":$features}}}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"data":$me}""")
        }
        server.start(8765)
        prefs.token = "teen-token"
        prefs.wasWelcomeDisplayed = welcomed
        // A null modal is stored as "", so no key is pending.
        runBlocking { modalStore.putString("MODAL", modal.orEmpty()) }
        // The stored user matches the server's profile and round-up setting before the activity
        // starts.
        GlobalContext.get().get<MeRepository2>().updateMeStored(
            Me(id = "teen1", type = Me.UserCategory.TEEN, profile = Profile(firstName = "Lou", birthday = birthday, age = 16),
                subscription = Subscription(features = SubscriptionFeature(roundUpSavings = roundUps)))
        )
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Waits (up to 10 s) for a dialog showing [text]. */
    private fun dialogWith(text: String): Dialog? {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            idle(20)
            // Picks the most recent dialog that is still showing and has a TextView whose text is
            // exactly the wanted one.
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window!!.decorView.find(text) != null }?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    /**
     * Depth-first search of the view tree; returns the first TextView whose text equals text
     * exactly, or null.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    private fun text(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getString(id)

    /** Waits (up to 10 s) for the next screen the home starts. */
    private fun ActivityController<MainActivity>.started(): android.content.Intent? {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            idle(20)
            // nextStartedActivity also removes the intent from Robolectric's queue, so each call
            // sees the next one.
            shadowOf(get()).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun ActivityController<MainActivity>.close() {
        pause().stop().destroy()
        idle(100)
    }

    @Test
    fun aNewTeenIsWelcomedOnce() {
        val controller = start(welcomed = false)

        assertNotNull(dialogWith(text(R.string.welcome_dialog_title)))
        // The welcome dialog also sets the flag that keeps it from showing again.
        assertTrue(prefs.wasWelcomeDisplayed)
        controller.close()
    }

    @Test
    fun theTeenIsWishedAHappyBirthdayOncePerAge() {
        // The birthday dialog runs an endless animation, which would keep the paused looper busy for ever.
        android.animation.ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        val controller = start(birthday = "2010-$today")

        assertNotNull(dialogWith(text(R.string.happy_birthday_modale_teen_cta_thanks)))
        // The key records the age, 16 from the profile, so the next age gets its own birthday
        // dialog.
        assertEquals(setOf("birthday16"), prefs.teenBirthdaysDisplayed)
        controller.close()
    }

    @Test
    fun aStoredKardLinkKeyOpensTheShareSheetOnceAndItsButtonTheKardLink() {
        val controller = start(modal = "LORVINIA")

        val sheet = dialogWith(text(R.string.kard_link_title_teen))!!
        // The key is spent: the modal shows once.
        assertEquals("", runBlocking { modalStore.getString("MODAL") })
        // Gives the sheet's queued main-thread work two seconds to run before its button is
        // clicked.
        idle(2000)
        sheet.window!!.decorView.find(text(R.string.common_share))!!.performClick()
        assertEquals(LorviNiaActivity::class.java.name, controller.started()!!.component!!.className)
        controller.close()
    }

    @Test
    fun aStoredSavingKeyOffersARoundUpVaultWhoseStartCreatesIt() {
        val controller = start(roundUps = true, modal = "SAVING")

        val sheet = dialogWith(text(R.string.roundup_savings_create_sheet_title))!!
        assertEquals("", runBlocking { modalStore.getString("MODAL") })
        idle(2000)
        sheet.window!!.decorView.find(text(R.string.common_start))!!.performClick()
        assertEquals(VaultCreationActivity::class.java.name, controller.started()!!.component!!.className)
        controller.close()
    }

    @Test
    fun aSavingKeyWaitsWhileRoundUpsAreNotInThePlan() {
        val controller = start(roundUps = false, modal = "SAVING")

        // dialogWith spends its full 10 s before returning null here; the extra 500 ms lets any
        // late work run before the key is checked.
        assertNull(dialogWith(text(R.string.roundup_savings_create_sheet_title)).also { idle(500) })
        // The key stays stored, so the sheet can show once round-ups join the plan.
        assertEquals("SAVING", runBlocking { modalStore.getString("MODAL") })
        controller.close()
    }
}
