/*
 * Uses each global layout pass to tell whether the soft keyboard is open. While it is open, the
 * app bar collapses and the chat is scrolled down; once it closes, the app bar expands again. The
 * owner's startPending flag makes each collapse or expand run once per keyboard show or hide,
 * rather than on every layout pass.
 */
package app.transaction

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import app.binding.FragmentTransactionDetailBinding

internal class ToolbarLayoutListener(
    private val binding: FragmentTransactionDetailBinding,
    private val owner: TransactionDetailFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        with(owner) {
            val rect = Rect()
            binding.rootCoordinator.getWindowVisibleDisplayFrame(rect)
            val screenHeight = binding.rootCoordinator.rootView.height
            // The keyboard height is the part of the root view that lies below the visible window
            // frame.
            val keypadHeight = screenHeight - rect.bottom
            binding.apply {
                // A gap over 15% of the root height counts as a keyboard; with a 2000 px root, 301
                // px qualifies and 300 px does not.
                if (keypadHeight > screenHeight * 0.15) {
                    // keypad detected
                    if (startPending) {
                        appBar.setExpanded(false)
                        startPending = false
                    }
                    if (rvChat.isVisible) {
                        // Runs on every layout pass while the keyboard is up and the chat is
                        // visible, scrolling to the scroll view's bottom coordinate 300 ms later.
                        scrollView.postDelayed({
                            scrollView.scrollTo(0, scrollView.bottom)
                        }, 300L)
                    }
                } else {
                    // keypad hidden
                    if (startPending.not()) {
                        appBar.setExpanded(true)
                        startPending = true
                    }
                }
            }
        }
    }
}
