package app.childselect

import android.view.View
import android.view.WindowInsets
import app.binding.MainBinding
import app.extensions.setMargins

/**
 * Passes the top system-window inset to the view pager's setMargins, with zeros for the other
 * three values, and returns the same insets object it received.
 */
class PagerInsetsListener(private val binding: MainBinding) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets) = insets.apply {
        binding.viewPager.setMargins(0, systemWindowInsetTop, 0, 0)
    }
}
