package app.home

import app.binding.AvatarPagerBinding
import eu.ralnovik.android.home.MainActivity

class ScrollToTabCoroutine(private val activity: MainActivity, private val binding: AvatarPagerBinding) {
    suspend operator fun invoke() {
        val controller = activity.homeFlowController
        // Suspends for as long as the controller keeps collecting tab indexes.
        controller.collectTabIndex(TabPageSelector(binding))
    }

    class TabPageSelector(private val binding: AvatarPagerBinding) : (Int) -> Unit {
        override fun invoke(index: Int) {
            // Wraps the index into four pages, e.g. index 5 selects page 1.
            binding.pager.setCurrentItem(index % 4)
        }
    }
}
