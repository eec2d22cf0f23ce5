/*
 * Checks that a settings link opened from a home screen leads to a profile page showing the user's
 * name. A MockWebServer on the fixed port answers the user queries with a user named Lea Martin
 * and all other queries with empty data. The user is loaded into MeRepository2 before any screen
 * opens. A bare AppCompatActivity stands in as the home; openDeepLink is called on it, and the
 * intent it starts is used to build ProfileActivity, whose Compose semantics tree is then searched
 * frame by frame for the name.
 */
package eu.ralnovik.android.profile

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
import androidx.appcompat.app.AppCompatActivity
import app.fragment.openDeepLink
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A settings link handed to a home opens the profile page, whose header shows the user's name from the server. */
@RunWith(RobolectricTestRunner::class)
class ProfilePageTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aSettingsLinkOpensTheProfileWithTheUsersName() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                MockResponse().setBody(
                    if (request.body.readUtf8().let { it.contains("Me_GetMe") || it.contains("Profile_GetProfile") }) {
                        """{"data":{"me":{"id":"t1","type":"TEEN","profile":{"firstName":"Lea","lastName":"Martin"}}}}"""
                    } else """{"data":{}}""",
                )
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        // refreshMe runs inside runBlocking, after the token is stored, so the user is loaded
        // before the home opens.
        runBlocking { GlobalContext.get().get<MeRepository2>().refreshMe(true) }
        // The homes hand a link that names no tab to openDeepLink.
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        home.get().openDeepLink(Uri.parse("https://open.app.example/settings/adultPrivacy"))
        // Takes the intent that openDeepLink started. The home is destroyed right after, since
        // only this intent is needed.
        val opened = shadowOf(home.get()).nextStartedActivity
        home.pause().stop().destroy()
        assertEquals(ProfileActivity::class.java.name, opened?.component?.className)

        val controller = Robolectric.buildActivity(ProfileActivity::class.java, opened).setup()
        var name: SemanticsNode? = null
        var root: SemanticsNode? = null
        val deadline = System.currentTimeMillis() + 10_000
        // Runs for at most ten seconds and stops as soon as the name is found.
        while (name == null && System.currentTimeMillis() < deadline) {
            // The clock moves a frame at a time, so the header's frames (its shimmer runs while it loads) are drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // The short real sleep gives the network and other background threads time between
            // frames.
            Thread.sleep(10)
            findComposeView(controller.get().window.decorView)?.let {
                (it.getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
                // The root is kept so the failure message can print the whole tree.
                root = (it.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
                name = findText(root!!, "Lea Martin")
            }
        }
        assertNotNull("the header shows the name: ${root?.let(::dump)}", name)
        // No Compose work may stay pending for the next tests.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Depth-first search for the first ComposeView under the given view, or null if there is none.
     */
    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Prints each node's text list followed by its children in brackets. A node with no text whose
     * one child reads Lea Martin and has no children gives "([Lea Martin]())".
     */
    private fun dump(node: SemanticsNode): String =
        "${node.config.getOrNull(SemanticsProperties.Text) ?: ""}" + node.children.joinToString(",", "(", ")") { dump(it) }

    /**
     * Searches depth-first, parent before children. A node matches only when one of its texts
     * equals the given text exactly, so searching for "Lea" would not match "Lea Martin".
     */
    private fun findText(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { findText(it, text) }
}
