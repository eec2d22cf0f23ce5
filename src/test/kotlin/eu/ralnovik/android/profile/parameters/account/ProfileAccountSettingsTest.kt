package eu.ralnovik.android.profile.parameters.account

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.dialogs.LegacyBottomSheetFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.offboarding.OffboardingActivity
import eu.ralnovik.android.profile.ProfileActivity
import eu.ralnovik.android.theming.ThemingFragment
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The profile page's "My account" row opens the account settings screen, whose rows open what its
 * routing (ResultObserver's kind 1) says: the user's info recap for a user with a bank account, the
 * parent invitation for one without, the theme sheet, a teen's account closing, and an adult's birth place before the KYC.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileAccountSettingsTest {

    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theAccountRowOpensTheAccountScreenWhoseInfoRowOpensTheRecap() {
        val controller = openAccountScreen(""","bankAccount":{"id":"ba1"}""")
        tap(controller.get(), "Account info user")
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("SettingsRecapFragment")
        close(controller)
        assertTrue("the recap sheet shows", sheet is LegacyBottomSheetFragment)
    }

    @Test
    fun withoutABankAccountTheInfoRowOpensTheParentInvitation() {
        val controller = openAccountScreen("")
        tap(controller.get(), "Account info user")
        val started = shadowOf(controller.get()).nextStartedActivity
        close(controller)
        assertEquals(HomeFlowActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun theOffboardingRowOpensTheTeensAccountClosing() {
        val controller = openAccountScreen(""","bankAccount":{"id":"ba1"}""")
        tap(controller.get(), "Account manage offboarding")
        val started = shadowOf(controller.get()).nextStartedActivity
        close(controller)
        assertEquals(OffboardingActivity::class.java.name, started?.component?.className)
        assertEquals(true, started?.getBooleanExtra("ARGS_TEEN_CLOSE_ACCOUNT", false))
    }

    @Test
    fun theAppThemeRowOpensTheThemeSheet() {
        val controller = openAccountScreen(""","bankAccount":{"id":"ba1"}""")
        tap(controller.get(), "Account customisation app theme")
        // The theme picker is a bottom sheet: the profile graph shows it as a dialog destination.
        val shown = controller.get().supportFragmentManager.findFragmentById(R.id.navhost_profile)!!.childFragmentManager.fragments
        close(controller)
        assertTrue("the theme sheet shows: $shown", shown.any { it is ThemingFragment })
    }

    @Test
    fun anAdultWithoutABirthPlaceIsAskedForItBeforeTheKyc() {
        val controller = openAccountScreen(""","bankAccount":{"id":"ba1"},"kyc":{"globalStatus":"NOT_APPROVED"}""", type = "ADULT")
        tap(controller.get(), "Account info kyc")
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("ArticleSearchFragment")
        close(controller)
        assertTrue("the birth-place sheet shows", sheet is LegacyBottomSheetFragment)
    }

    /** The profile page as the app opens it, for a user of [type] whose JSON ends with [more]; then its parameters tab's "My account" row. */
    private fun openAccountScreen(more: String, type: String = "TEEN"): ActivityController<ProfileActivity> {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                MockResponse().setBody(
                    if (request.body.readUtf8().let { it.contains("Me_GetMe") || it.contains("Profile_GetProfile") }) {
                        """{"data":{"me":{"id":"t1","type":"$type","profile":{"firstName":"Lea","lastName":"Martin"}$more}}}"""
                    } else """{"data":{}}""",
                )
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        val me = GlobalContext.get().get<MeRepository2>()
        runBlocking { me.refreshMe(true) }
        // refreshMe stores the user on an IO thread after it emits; the rows read the stored user when tapped.
        val deadline = System.currentTimeMillis() + 5_000
        while (me.getMe()?.id != "t1" && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val controller = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        tap(controller.get(), "HEADER TAB PARAMETERS")
        tap(controller.get(), "My account")
        return controller
    }

    /** Waits for the clickable that shows [text], and clicks it a second after the last click (safe clicks ignore quicker ones). */
    private fun tap(activity: Activity, text: String) {
        var node: SemanticsNode? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (node == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
            val view = findComposeView(activity.window.decorView, text) ?: continue
            node = clickableWith((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode, text)
        }
        assertNotNull("'$text' shows: " + dumpAll(activity.window.decorView), node)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The row's own click action (rows low on the screen lie outside Robolectric's small window).
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** No Compose work may stay pending for the next tests. */
    private fun close(controller: ActivityController<ProfileActivity>) {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun dumpAll(view: View?): String = when (view) {
        is ComposeView -> if (view.childCount > 0) dump((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) else "-"
        is ViewGroup -> (0 until view.childCount).joinToString(";") { dumpAll(view.getChildAt(it)) }
        else -> ""
    }

    private fun dump(node: SemanticsNode): String =
        "${node.config.getOrNull(SemanticsProperties.Text) ?: ""}${if (node.config.getOrNull(SemanticsActions.OnClick) != null) "*" else ""}" +
            node.children.joinToString(",", "(", ")") { dump(it) }

    private fun clickableWith(node: SemanticsNode, text: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { clickableWith(it, text) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && hasText(it, text) }

    private fun hasText(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any { hasText(it, text) }

    /** The attached Compose view that shows [text] (the profile page stays attached under the account screen). */
    private fun findComposeView(view: View?, text: String): ComposeView? = when (view) {
        is ComposeView -> view.takeIf {
            it.isAttachedToWindow && it.childCount > 0 && (it.getChildAt(0) as ViewRootForTest).let { root ->
                root.measureAndLayoutForTest()
                hasText(root.semanticsOwner.unmergedRootSemanticsNode, text)
            }
        }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it), text) }
        else -> null
    }
}
