/*
 * Holds a composable snackbar style that draws the given snackbar data with the theme's snackbar
 * background and text colors.
 */
package app.cardinfo

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import app.theme2.getColors

object CardInfoStyles {
  val cardInfoStyle = @Composable { snackbarData: SnackbarData ->
    Snackbar(
      snackbarData,
      containerColor = getColors().background.snackbar,
      contentColor = getColors().text.snackbar
    )
  }
}
