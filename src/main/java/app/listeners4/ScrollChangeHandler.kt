/*
 * Passes vertical scroll changes of a NestedScrollView to a VaultFragment target. invoke forwards
 * to the listener's onStarted.
 */
package app.listeners4

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import callbacks.ViewCallbacks
import home.VaultFragment
import kotlinx.coroutines.launch

internal class ScrollChangeHandler(private val target: Any) : ViewCallbacks.ValueCallback,
    NestedScrollView.OnScrollChangeListener {
    override fun invoke(listener: Any) {
        (listener as EventListener).onStarted()
    }

    override fun onScrollChange(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val fragment = target as VaultFragment
        // Launches one coroutine per scroll event in the fragment's lifecycle scope, which cancels
        // it on destroy. Horizontal offsets are dropped.
        fragment.lifecycleScope.launch {
            fragment.handleScrollChange(scrollY, oldScrollY)
        }
    }
}
