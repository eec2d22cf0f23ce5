/*
 * Draws the card info sheet body as one centered column. It shows a card icon, a title, a centered
 * subtitle, one themed image row per info model and a confirm button that runs the given callback.
 * UiText values become plain strings through the current composition's context, and colors, shapes
 * and typography all come from AppTheme.
 */
package app.cardinfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import app.ui.text.UiText
import app.ui3.ThemedImage
import eu.ralnovik.android.R
import ui.button.LegacyButton

internal object CardInfoScreen {
    @Composable
    fun renderContent(title: UiText, subtitle: UiText, steps: List<CardInfoViewModel.InfoUiModel>, onConfirm: () -> Unit) {
        // Read once per composition and used to resolve both UiText values to plain strings.
        val context = LocalContext.current

        // Only the top corners take the bottom sheet's rounding; the bottom corners are zero. The
        // column has no bottom padding, so the button's own 32dp bottom padding ends the sheet.
        Column(
            modifier = Modifier
                .background(
                    AppTheme.colors.background.primary,
                    RoundedCornerShape(
                        topStart = AppTheme.shapes.bottomSheet.topStart,
                        topEnd = AppTheme.shapes.bottomSheet.topEnd,
                        bottomEnd = CornerSize(0.dp),
                        bottomStart = CornerSize(0.dp)
                    )
                )
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Decorative image: the null contentDescription keeps it out of accessibility
            // announcements.
            Image(
                painter = painterResource(id = R.drawable.embedded_card_icon_flipped_1),
                contentDescription = null,
                modifier = Modifier.size(60.dp)
            )

            Text(
                text = title.getPlainText(context),
                modifier = Modifier.padding(top = 16.dp),
                color = AppTheme.colors.text.primary,
                style = AppTheme.typography.title
            )

            // The 24dp bottom padding separates the subtitle from the first info row.
            Text(
                text = subtitle.getPlainText(context),
                modifier = Modifier.padding(
                    top = 16.dp,
                    bottom = 24.dp
                ),
                color = AppTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )

            // Padding comes before size, so each image takes 16 + 48 = 64dp of width. The clip and
            // background fill only the inner 48dp circle, leaving a 16dp unpainted gap at the end.
            // An empty list draws no rows, and the button follows the subtitle.
            steps.forEach { info ->
                ThemedImage(
                    info.img,
                    info.imgTint,
                    Modifier
                        .padding(end = 16.dp)
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(AppTheme.colors.background.secondary),
                    info.text
                )
            }
            LegacyButton(UiText.ResourceText(R.string.common_i_get_it), Modifier.padding(top = 8.dp, bottom = 32.dp), onClick = onConfirm)
        }
    }
}
