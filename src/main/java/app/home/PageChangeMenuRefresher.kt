package app.home

import androidx.viewpager2.widget.ViewPager2
import eu.ralnovik.android.home.MainActivity

// Invalidates the options menu whenever this page callback fires
class PageChangeMenuRefresher(
    private val activity: MainActivity,
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Any call rebuilds the options menu, whatever index arrives, so menu items can reflect the
     * current page.
     */
    override fun onPageSelected(i: Int) {
        activity.invalidateOptionsMenu()
    }
}
