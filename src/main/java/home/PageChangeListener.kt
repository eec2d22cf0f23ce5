/*
 * On each page selection, creates the home view model if it does not exist yet, then, in the
 * lifecycle scope, expands the flow controller and scrolls it to the selected position.
 */
package home

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch

class PageChangeListener(val home: HomeFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // touches the lazily created view model
        home.viewModel
        home.lifecycleScope.launch {
            home.flowController.setExpanded(true)
            home.flowController.scrollToPage(position)
        }
    }
}
