/*
 * Drives the whole avatar change on a Robolectric ProfileActivity. Clicking the Compose avatar
 * opens a sheet, and its gallery button starts a chooser. The chooser's result is a content URI
 * backed by a registered PNG. The crop activity is built from the started intent and its result
 * fed back, and the upload must then reach the mock server as a multipart Me_UpdateAvatar request.
 * The dispatcher queues uploads for the test thread and answers user queries with a named user.
 * Helpers walk the Compose semantics tree and the fragment tree to find what to click, advancing
 * the main looper while they wait.
 */
package eu.ralnovik.android.profile.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.preferences.PreferencesStore
import app.preferences.token
import com.canhub.cropper.CropImageActivity
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.profile.ProfileActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** On the profile page, the avatar, the sheet's gallery option, a picked image and its crop send Me_UpdateAvatar with the image. */
@RunWith(RobolectricTestRunner::class)
class UpdateAvatarJobTest {

    /**
     * JUnit makes a new instance per test, so this server is fresh for each test; tearDown shuts
     * it down.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aPickedImageIsSentAsTheNewAvatar() {
        // A blocking queue, because dispatch runs on the mock server's threads while the test
        // polls on its own thread.
        val uploads = LinkedBlockingQueue<Pair<RecordedRequest, String>>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // ISO-8859-1 maps every byte to one char, so the multipart body with binary image
                // bytes always decodes and its text parts stay searchable.
                val body = request.body.readString(Charsets.ISO_8859_1)
                // Only the upload is queued; it gets an updateAvatar answer with an empty errors
                // list.
                if (body.contains("Me_UpdateAvatar")) {
                    uploads.add(request to body)
                    return MockResponse().setBody("""{"data":{"updateAvatar":{"errors":[]}}}""")
                }
                return MockResponse().setBody(
                    if (body.contains("Me_GetMe") || body.contains("Profile_GetProfile")) {
                        """{"data":{"me":{"id":"t1","type":"TEEN","profile":{"firstName":"Lea","lastName":"Martin"}}}}"""
                    } else """{"data":{}}""",
                )
            }
        }
        server.start(8765)
        val app = RuntimeEnvironment.getApplication()
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        runBlocking { GlobalContext.get().get<MeRepository2>().refreshMe(true) }
        // Grants the media-images permission on the shadow application before the page opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The image the gallery hands back.
        val picked = Uri.parse("content://media/external/images/media/7")
        // A real 40×20 PNG, so whatever decodes the picked image gets valid bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The shadow content resolver returns this stream when the picked URI is opened; a
        // ByteArrayInputStream can be read through only once.
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(png.toByteArray()))

        // setup() takes the activity through create, start, resume and visible, so its Compose
        // content can be composed.
        val controller = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup()
        val activity = controller.get()
        // Stored for composeRoot, which reads the window's decor view.
        this.activity = activity
        // Safe clicks are ignored in the first second.
        val avatar = waitFor { root -> avatarOf(root) }
        // The click action is invoked directly from the semantics node, with no touch event.
        avatar.config[SemanticsActions.OnClick].action!!.invoke()
        // Half a second of looper time lets the sheet open before its button is searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val gallery = waitForView(activity, R.id.gallerySourceButton)
        gallery.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivityForResult removes the started intent from the shadow's queue, so the
        // crop intent read below is the next one.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // The chooser result carries the picked URI as its data, as a gallery would return it.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        shadowOf(Looper.getMainLooper()).idle()
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component?.className)
        // The crop activity is only created, from the intent the profile page started. Whatever
        // result code and intent it has set by then are fed back to the profile activity as the
        // crop result.
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).create().get()
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)

        // Each turn advances the looper 16 ms and then waits up to 20 ms for a queued upload. This
        // gives the upload up to 15 000 ms of real time.
        var upload: Pair<RecordedRequest, String>? = null
        val deadline = System.currentTimeMillis() + 15_000
        while (upload == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            upload = uploads.poll(20, TimeUnit.MILLISECONDS)
        }
        assertNotNull("Me_UpdateAvatar reached the server", upload)
        val (request, body) = upload!!
        // GraphQL-style multipart: an operations part, a map part, then file parts named by the
        // map's keys.
        assertTrue(request.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
        // The mutation's one variable, $file, is the multipart part "0": the cropped image.
        assertTrue(body, body.contains("mutation Me_UpdateAvatar(\$file: Upload!)"))
        // The map ties part "0" to variables.file.
        assertTrue(body, body.contains("""{ "0": ["variables.file"] }"""))
        // The file part's filename must be cropped_ followed by digits and .jpg, for example
        // cropped_1234.jpg.
        assertTrue(body, Regex("""name="0"; filename="cropped_\d+\.jpg"""").containsMatchIn(body))
        // No Compose work may stay pending for the next tests.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The avatar: the clickable nearest above the user's name (the cover and the back icon sit higher). */
    private fun avatarOf(root: SemanticsNode): SemanticsNode? {
        // Returns null until the name text is in the tree, so waitFor keeps polling.
        val name = find(root) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Lea Martin" } == true } ?: return null
        // The +1 allows a one-pixel overlap. Among clickables ending above the name's top, the one
        // with the greatest top lies closest above it.
        return all(root).filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.bottom <= name.boundsInRoot.top + 1 }
            .maxByOrNull { it.boundsInRoot.top }
    }

    /**
     * Loops until a node is found and at least 1 500 ms of looper time has passed, so the later
     * click is not ignored. Each turn adds 16 ms, so about 94 turns, for example 16 × 94 = 1 504.
     * A 15 000 ms real-time limit applies, after which it throws AssertionError.
     */
    private fun waitFor(pick: (SemanticsNode) -> SemanticsNode?): SemanticsNode {
        var found: SemanticsNode? = null
        val started = System.currentTimeMillis()
        var clock = 0L
        while ((found == null || clock < 1_500) && System.currentTimeMillis() - started < 15_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            clock += 16
            Thread.sleep(5)
            found = composeRoot()?.let(pick)
        }
        return found ?: throw AssertionError("the profile's avatar is not shown")
    }

    /**
     * Must be set before waitFor runs, or composeRoot throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity

    /**
     * Lays out the ComposeView's first child so bounds and semantics are current. The unmerged
     * tree keeps text and click actions on separate nodes, so both can be matched.
     */
    private fun composeRoot(): SemanticsNode? = findComposeView(activity.window.decorView)?.let {
        (it.getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
        (it.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Unlike waitFor, this polls with no sleep and no minimum time, and returns at the first match
     * within 10 000 ms.
     */
    private fun waitForView(activity: Activity, id: Int): View {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            findView(activity, id)?.let { return it }
        }
        throw AssertionError("view $id not shown")
    }

    /**
     * The activity must be a FragmentActivity; the first fragment whose view contains the id wins.
     */
    private fun findView(activity: Activity, id: Int): View? =
        fragments((activity as FragmentActivity).supportFragmentManager.fragments).firstNotNullOfOrNull { it.view?.findViewById<View>(id) }

    /**
     * Flattens the fragment tree with each level before the fragments nested under it.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> = list + list.flatMap { fragments(it.childFragmentManager.fragments) }

    /**
     * Pre-order flattening of the semantics tree, so find returns the first match in that order.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? = all(node).firstOrNull(test)

    /**
     * Depth-first; the first ComposeView found in child order is used.
     */
    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }
}
