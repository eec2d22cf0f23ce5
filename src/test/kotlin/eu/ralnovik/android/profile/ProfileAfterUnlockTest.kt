package eu.ralnovik.android.profile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.passcode.PasscodeFragment
import eu.ralnovik.android.signin.SplashscreenActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * A settings link opened cold: the splash has only the stored user, so the profile page the home opens under
 * the app lock shows its placeholders, and fills in with the user that the unlock's sign-in loads.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileAfterUnlockTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theUnlockLoadsTheUserOfTheProfilePage() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                request.body.readUtf8().let {
                    when {
                        "Signin_SignIn" in it -> """{"data":{"signIn":{"accessToken":"t2","errors":[]}}}"""
                        "Me_GetMe" in it || "Profile_GetProfile" in it -> """{"data":{"me":{"id":"t1","type":"TEEN","onboardingDone":true,"phoneNumber":"+33600000001","profile":{"firstName":"Lea","lastName":"Martin"}}}}"""
                        "Family_GetFamily" in it -> javaClass.getResource("/start/Family_GetFamily.json")!!.readText()
                        else -> """{"data":{}}"""
                    }
                })
        }
        server.start(8765)
        val me = GlobalContext.get().get<MeRepository2>()
        GlobalContext.get().get<PreferencesStore>().token = "t1"
        // as in a new process: the user is stored, and nothing has loaded it yet
        runBlocking { me.refreshMe(true) }
        me.meEvents.resetReplayCache()
        val app = RuntimeEnvironment.getApplication()
        // frames come with the clock: the page's loading shimmer never ends while it waits for the user
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // the splash opens the home and the lock over it
        val splash = Robolectric.buildActivity(SplashscreenActivity::class.java).setup().get()
        var lockIntent: Intent? = null
        repeat(100) {
            if (lockIntent == null) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                lockIntent = generateSequence { shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
                    .firstOrNull { it.component?.className == PasscodeActivity::class.java.name }
            }
        }
        // the home hands the settings link to the profile page (DeepLinkNavigator)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java).putExtra(ProfileActivity.EXTRA_URI, Uri.parse("https://open.app.example/settings/adultPrivacy"))).setup()
        assertNull(waitForText(profile.get().window.decorView, "Lea Martin", 1_000))

        val lock = Robolectric.buildActivity(PasscodeActivity::class.java, lockIntent).setup()
        val keypad = lock.get().supportFragmentManager.fragments.filterIsInstance<PasscodeFragment>().single()
        listOf(1, 9, 7, 3).forEach { keypad.onKeyPressed(it) }

        val name = waitForText(profile.get().window.decorView, "Lea Martin", 10_000)
        assertTrue(lock.get().isFinishing)
        assertNotNull("user: ${me.meEvents.replayCache}", name)
        lock.pause().stop().destroy()
        profile.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun waitForText(decor: View, text: String, millis: Long): SemanticsNode? {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            // The clock moves a frame at a time, so the header's frames (its shimmer runs while it loads) are drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
            val root = findComposeView(decor)?.getChildAt(0) as? ViewRootForTest ?: continue
            root.measureAndLayoutForTest()
            findText(root.semanticsOwner.unmergedRootSemanticsNode, text)?.let { return it }
        }
        return null
    }

    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }

    private fun findText(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { findText(it, text) }
}
