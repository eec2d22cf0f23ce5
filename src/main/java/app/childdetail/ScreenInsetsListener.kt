/*
 * Listener that gives the top system window inset to setMargins for the screen view, with zeros
 * for the other three margins. It returns the insets unchanged.
 */
package app.childdetail

import android.view.View
import android.view.WindowInsets
import app.binding.ChildDetailScreenBinding
import app.extensions.setMargins

internal class ScreenInsetsListener(private val binding: ChildDetailScreenBinding) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        binding.screen.setMargins(0, insets.systemWindowInsetTop, 0, 0)
        return insets
    }
}
