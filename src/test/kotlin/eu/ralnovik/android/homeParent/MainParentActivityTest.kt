package eu.ralnovik.android.homeParent

import android.graphics.Point
import android.net.Uri
import eu.ralnovik.android.R
import eu.ralnovik.android.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The homes the launcher opens after the passcode: the tab a push or deep link names is shown. */
@RunWith(RobolectricTestRunner::class)
class MainParentActivityTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun parentHomeOpensTheTabOfAReferralPushOrADeepLinkAndDotsItsTabs() {
        val fromPush = Robolectric.buildActivity(
            MainParentActivity::class.java,
            MainParentActivity.createIntent(context, MainParentActivity.Tab.REFERRAL),
        ).setup().get()
        assertEquals(R.id.referral, fromPush.binding.bottomNavigation.selectedItemId)

        val fromLink = Robolectric.buildActivity(
            MainParentActivity::class.java,
            MainParentActivity.createIntent(context, Uri.parse("https://open.app.example/settings")),
        ).setup().get()
        assertEquals(R.id.settings, fromLink.binding.bottomNavigation.selectedItemId)

        // The family icon has no dot of its own: a badge marks it; the gift swaps to its dotted icon.
        fromLink.setTabHighlight(R.id.familly, true, R.drawable.ic_family, R.drawable.ic_family, Point(6, 6))
        fromLink.setTabHighlight(R.id.referral, true, R.drawable.ic_gift, R.drawable.ic_gift_dot, Point(6, 6))
        assertTrue(fromLink.binding.bottomNavigation.getBadge(R.id.familly)!!.isVisible)
        assertFalse(fromLink.binding.bottomNavigation.getBadge(R.id.referral)!!.isVisible)
    }

    @Test
    fun teenHomeOpensTheTabADeepLinkNames() {
        val activity = Robolectric.buildActivity(
            MainActivity::class.java,
            MainActivity.createIntent(context, Uri.parse("https://open.app.example/cards")),
        ).setup().get()
        assertEquals(1, activity.tabLayout.selectedTabPosition)
    }
}
