/*
 * Sets the empty-state text's alpha on each app bar offset change. The alpha is derived from the
 * app bar's y position divided by its total scroll range.
 */
package hw

import com.google.android.material.appbar.AppBarLayout
import eu.ralnovik.android.databinding.ActivityVaultSelectionBinding
import eu.ralnovik.android.vault.presentation.VaultSelectionActivity

class VaultSelectionScrollListener(private val binding: ActivityVaultSelectionBinding) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val appBarBottomPosition: Float = appBarLayout.y
        val appBarScrollRange: Int = binding.appBar.totalScrollRange
        val appBarAlphaMax = 0.7f

        val appBarPosition = appBarBottomPosition / appBarScrollRange * -1 // Make negative
        // For example, at y 0 appBarPosition is 0 and alpha is 0.3. Alpha then falls as y becomes
        // more negative.
        val alpha = 1 - appBarPosition - appBarAlphaMax

        binding.emptyText.alpha = alpha
    }
}
