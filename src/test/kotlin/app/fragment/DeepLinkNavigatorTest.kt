/*
 * Opens the parent home with a story link that names no tab, then checks that the first activity
 * the home starts is SocialStoryActivity.
 */
package app.fragment

import android.net.Uri
import eu.ralnovik.android.homeParent.MainParentActivity
import eu.ralnovik.android.transaction.presentation.SocialStoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A link handed to the home (a push, the launcher's uri) that names no tab opens its screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkNavigatorTest {

    @Test
    fun aStoryLinkOpensTheSocialStories() {
        val context = RuntimeEnvironment.getApplication()
        // setup() runs the whole create-start-resume cycle, so the link is handled before
        // nextStartedActivity is read.
        val home = Robolectric.buildActivity(
            MainParentActivity::class.java,
            MainParentActivity.createIntent(context, Uri.parse("https://open.app.example/stories/socialTransaction")),
        ).setup().get()

        assertEquals(SocialStoryActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
