/*
 * Hands each scroll change, with its new and previous vertical offsets, to
 * UpdateVisibilityCoroutine. That coroutine runs in the fragment's lifecycleScope.
 */
package app.onboarding

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ScrollChangeListener(private val fragment: CardDiscoveryFragment) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            fragment.lifecycleScope.launch {
                UpdateVisibilityCoroutine(fragment,scrollY,oldScrollY)()
            }
    }
}
