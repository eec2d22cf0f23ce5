package eu.ralnovik.android.home

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The teen home opens on its pager's first page, the home screen, with the four tabs' pages behind it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityPagerTest {

    @Test
    fun teenHomeShowsTheHomePage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(4, activity.pager.adapter!!.itemCount)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("f0") is HomeFragment)
    }
}
