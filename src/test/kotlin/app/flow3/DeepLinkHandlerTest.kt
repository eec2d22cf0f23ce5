/*
 * Checks DeepLinkHandler's mapping between links and flow steps. A child path yields a Screen with
 * the child's id and the analytics key, and a webview link decodes its url parameter. resolveUrl
 * and parse round-trip the subscription target, fromUri maps a settings path, and a link on
 * another host parses to null.
 */
package app.flow3

import android.net.Uri
import eu.ralnovik.android.data.local.DeepLinkDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {
    /**
     * The handler is built on a real DeepLinkDataStore over the Robolectric application.
     */
    private val handler = DeepLinkHandler(DeepLinkDataStore(RuntimeEnvironment.getApplication()))

    @Test
    fun linksOpenTheirSteps() {
        val screen = handler.parse(Uri.parse("https://open.app.example/children/c1/analytics")) as DeepLinkHandler.FlowStep.Screen
        assertEquals("c1", screen.id)
        assertEquals(DeepLinkHandler.FlowStep.Analytics.key, screen.step)
        assertEquals(
            DeepLinkHandler.FlowStep.WebViewStep("https://form.example/x"),
            handler.parse(Uri.parse("https://open.app.example/webview?url=https%3A%2F%2Fform.example%2Fx")),
        )
        val target = Uri.parse(handler.resolveUrl(DeepLinkHandler.FlowStep.Section.Target))
        assertEquals(DeepLinkHandler.FlowStep.ScreenStep.SubscriptionScreen, handler.parse(target))
        assertEquals(DeepLinkHandler.FlowStep.Destination.AdultPrivacy, handler.fromUri(Uri.parse("https://open.app.example/settings/adultPrivacy")))
        assertNull(handler.parse(Uri.parse("https://elsewhere.example/kyc")))
    }
}
