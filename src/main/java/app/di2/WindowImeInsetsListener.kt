package app.di2

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsAnimationCompat

/**
 * Pads the view by its insets and applies the latest insets again once an IME animation ends.
 */
class WindowImeInsetsListener(window: Window) : WindowInsetsAnimationCompat.Callback(1),
  OnApplyWindowInsetsListener {

  private var imeAnimating = false
  private var insetsView: View? = null
  private var lastInsets: WindowInsetsCompat? = null

  init {
    WindowCompat.setDecorFitsSystemWindows(window, false)

    // Up to Q the window is set to resize for the keyboard, as a fallback beside the inset
    // listener.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
  }

  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // remember the view and insets so they can be applied again when the IME animation ends
    insetsView = view
    lastInsets = insets
    // While the IME animates, type 7 is used rather than 15, so padding leaves out that part and
    // the animation does the moving.
    val type = (if (imeAnimating) 7 else 15)
    val typeInsets = insets.getInsets(type)
    view.setPadding(typeInsets.left, 0, typeInsets.right, typeInsets.bottom)
    // Returning this value stops the insets being passed further down the view tree.
    return WindowInsetsCompat.CONSUMED
  }

  override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
    return insets
  }

  override fun onPrepare(animation: WindowInsetsAnimationCompat) {
    // Bit 8 in the animation's type mask is the IME flag also used in the end callback.
    if ((animation.typeMask and 8) != 0) {
      imeAnimating = true
    }
  }

  override fun onEnd(animation: WindowInsetsAnimationCompat) {
    // Only an end matching a recorded IME start re-applies the insets, so other animations never
    // trigger it.
    if (imeAnimating && (animation.typeMask and 8) != 0) {
      imeAnimating = false
      // when IME animation ends, just apply the most recent insets
      lastInsets?.let {
        insetsView.let { view ->
          if (view != null) {
            ViewCompat.dispatchApplyWindowInsets(view, it)
          }
        }
      }
    }
  }
}
