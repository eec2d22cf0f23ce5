package app.di2

import android.view.View
import e4.g2_2
import e4.t1_2
import eu.ralnovik.android.designsystem.SigninPhone
import v3.e_2

class SigninPhoneInsetsCallback(signinPhone: SigninPhone) : t1_2.b_2(0) {
  private val view: View = signinPhone

  override fun c(
    insets: g2_2,
    runningAnimations: MutableList<t1_2>
  ): g2_2 {
    // Translate the SigninPhone view by the difference between the insets, so we keep the view
    // position right above the IME.

    val typeInsets: e_2 = insets.b(8)
    val otherInsets: e_2 = insets.b(7)

    val diff =
      e_2.a(
        e_2.b(
          typeInsets.a - otherInsets.a,
          typeInsets.b_5 - otherInsets.b_5,
          typeInsets.c - otherInsets.c,
          typeInsets.d - otherInsets.d
        ),
        e_2.e
      )

    // Net horizontal shift is left minus right; with left 0 and right 0 translationX stays 0.
    view.translationX = (diff.a - diff.c).toFloat()
    // Example: top 0, bottom 300 gives translationY -300, lifting the view by 300 px.
    view.translationY = (diff.b_5 - diff.d).toFloat()

    return insets
  }

  /**
   * Resetting translation when the animation ends leaves final placement to the applied insets.
   */
  override fun a(animation: t1_2) {
    view.let {
      it.translationX = 0f
      it.translationY = 0f
    }
  }
}
