/*
 * Follows the parent's path from SettingsParentFragment to ParentNotificationFragment against a
 * MockWebServer on port 8765, which answers GraphQL operations by name. The dispatcher records
 * each operation's variables in asked. The test thread reads them under the same lock, so it can
 * inspect the request the switch sends. waitFor alternates main-looper passes with real sleeps,
 * because replies arrive on the server's thread.
 */
package app.family.notifications

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.preferences.PreferencesStore
import app.preferences.token
import app.settings2.OptionType
import app.settings2.SettingsEntry
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KSwitch
import eu.ralnovik.android.settings.SettingsParentFragment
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
import org.robolectric.Shadows.shadowOf

/**
 * A parent opens the notification settings from the settings page's Notifications row: each child's switch shows the server's preference, and
 * turning one on sends the change for that child to the server.
 */
@RunWith(RobolectricTestRunner::class)
class ParentNotificationFragmentTest {
    private val server = MockWebServer()
    /**
     * Keyed by operation name, so a repeated operation keeps only its latest variables; the server
     * thread writes it, so every access synchronizes on the map.
     */
    private val asked = mutableMapOf<String, JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun waitFor(check: () -> Boolean) {
        // Ten-second cap; waitFor returns without failing and leaves the caller's assertion to
        // report a timeout.
        val end = System.currentTimeMillis() + 10000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun turningAChildsSwitchOnReachesTheServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Takes the word after the first space and cuts it at any '(': for a query text
                // such as "mutation Family_UpdateFamilyPreferences($memberId: ...", this yields
                // Family_UpdateFamilyPreferences.
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(asked) { asked[name] = body.optJSONObject("variables") ?: JSONObject() }
                val data = when (name) {
                    "Family_GetFamilyPreferences" -> """{"familyPreferences":[{"member":{"id":"child1","firstName":"Lea"},"notifyWhenMoneySpent":false}]}"""
                    "Family_UpdateFamilyPreferences" -> """{"updateFamilyPreference":{"errors":[]}}"""
                    else -> """{"me":{"id":"parent1","type":"PARENT"}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        val meRepository = GlobalContext.get().get<MeRepository2>()
        val parent = Me(id = "parent1", type = Me.UserCategory.PARENT, profile = Profile(firstName = "Anna"))
        meRepository.updateMe(parent)
        // The family holds only the parent, as primary member; the child on the notifications
        // screen comes from the server's preferences answer, not from this family.
        meRepository.updateFamily(Family(listOf(Memberships(parent, primary = true, type = Me.UserCategory.PARENT))))

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val settings = SettingsParentFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        // The upsell banner's border animates without end, which keeps the main looper busy forever: take it out.
        activity.findViewById<View>(R.id.header)!!.let { (it.parent as ViewGroup).removeView(it) }
        waitFor { settings.optionsAdapter.items.isNotEmpty() }
        // Opens the screen the way a tap on the Notifications row would, through the settings
        // fragment's own click handler; single fails if that row is missing or duplicated.
        settings.onItemClick(settings.optionsAdapter.items.filterIsInstance<SettingsEntry.SettingsItem>().single { it.tag == OptionType.notifications })
        waitFor { activity.supportFragmentManager.findFragmentByTag("ParentNotificationFragment") != null }
        val fragment = activity.supportFragmentManager.findFragmentByTag("ParentNotificationFragment") as ParentNotificationFragment

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.list)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // RecyclerView creates child views only during layout, so the list is measured and laid
        // out by hand at 1080 by 1920 before getChildAt(0) is read.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val switch = list.getChildAt(0).findViewById<KSwitch>(R.id.toggleSwitch)!!
        // The server sent notifyWhenMoneySpent false for child1, so the switch starts off.
        assertEquals(false, switch.isChecked)

        // Taps the inner switch view held by KSwitch's binding, as a user touch would.
        switch.binding.switchKswitch.performClick()
        waitFor { synchronized(asked) { "Family_UpdateFamilyPreferences" in asked } }
        val variables = synchronized(asked) { asked.getValue("Family_UpdateFamilyPreferences") }
        // The update must name the child from the preferences answer and carry enabled true for
        // the preference that was switched on.
        assertEquals("child1", variables.getString("memberId"))
        assertEquals(true, variables.getJSONObject("preferences").getBoolean("enabled"))
    }
}
