/*
 * Renders a snack bar's message text as a banner in the Success feedback style.
 */
package app.cardnumbers

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import app.feedback2.FeedbackStyle
import app.feedback2.showBannerWithStyle

val SnackBarMessageContent: @Composable (SnackbarData) -> Unit = {
  val msg = it.visuals.message
  showBannerWithStyle(msg, FeedbackStyle.Success)
}
