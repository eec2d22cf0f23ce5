/*
 * Fades the detail content as the app bar scrolls away, tying content opacity to the app bar's
 * vertical position.
 */
package app.transaction

import app.binding.FragmentTransactionDetailBinding
import com.google.android.material.appbar.AppBarLayout

internal class AppBarOffsetListener(private val binding: FragmentTransactionDetailBinding) :
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // With y = -100 and a range of 200, 1 - (-100 / 200 * -1) = 0.5, and y = 0 gives 1.
        val alpha = 1 - appBarLayout.y / binding.appBar.totalScrollRange * -1
        binding.contentLayout.alpha = alpha
    }
}
