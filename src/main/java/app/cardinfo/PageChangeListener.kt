/*
 * Refreshes the home flow whenever the pager selects a page, in a coroutine cancelled with the
 * fragment's lifecycle scope.
 */
package app.cardinfo

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch

class PageChangeListener(private val fragment: SettingsFragment) : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(i: Int) {
            fragment.lifecycleScope.launch {
                fragment.homeFlowController.value.refresh(true)
            }
        }
    }
