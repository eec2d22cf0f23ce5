/*
 * Launches SocialStoryActivity for a logged-in parent and checks the first story's title. The me
 * cache is refreshed before launch, so the activity finds a PARENT user.
 */
package eu.ralnovik.android.transaction.presentation

import android.widget.TextView
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A parent opens the social-transaction stories (the "socialTransaction" deep link): the first
 * story speaks to a parent.
 */
@RunWith(RobolectricTestRunner::class)
class SocialStoryActivityTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aParentSeesTheParentStory() {
        // Four queued answers, all the same parent me, serve the refresh and whatever the activity
        // asks for before the check.
        repeat(4) { server.enqueue(MockResponse().setBody("""{"data":{"me":{"id":"p1","type":"PARENT"}}}""")) }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "parent-token"
        runBlocking { koin.get<MeRepository2>().refreshMe(forceUpdate = true) }

        val activity = Robolectric.buildActivity(SocialStoryActivity::class.java).setup().get()
        // Idling lets the first story bind before its title is read.
        ShadowLooper.idleMainLooper()

        assertEquals(
            activity.getString(R.string.story_social_discover_title_parent),
            activity.findViewById<TextView>(R.id.title)!!.text.toString()
        )
    }
}
