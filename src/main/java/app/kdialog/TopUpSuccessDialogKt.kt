/*
 * Shows a centered success dialog: a Compose Dialog holding a rounded column with a Lottie
 * animation loaded from a raw resource, a title, an optional subtitle and one outlined button. The
 * button's click and the dialog's own dismiss request share one callback, so every way of closing
 * goes through onDismissRequest. Colors, shapes and typography come from the app theme getters,
 * and the surface uses the same background color as KDialog.
 */
package app.kdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import eu.ralnovik.android.R
import app.theme2.getColorsOld
import app.theme2.getShapes
import app.theme2.getTypography
import androidx.compose.material3.Text
import ui.button.LegacyButton
import ui.button.KButtonColors.KButtonColorsDefaults
import app.ui.text.UiText

@Composable
fun TopUpSuccessDialog(
    title: String,
    subtitle: String? = null,
    btnText: String,
    onDismissRequest: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        // The delegated value is null until the raw resource is parsed, and the animation draws
        // nothing until then, while its fixed 120.dp size keeps the layout from shifting.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.topup_success))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(getShapes().xLarge)
                .background(getColorsOld().backgroundPrimary1)
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .size(120.dp),
            )

            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                color = getColorsOld().textPrimary,
                textAlign = TextAlign.Center,
                style = getTypography().title4Bold,
            )

            // A null subtitle drops both the text and its 16.dp gap, but an empty string still
            // takes that space.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    color = getColorsOld().textSecondary1,
                    textAlign = TextAlign.Center,
                    style = getTypography().body2SemiBold,
                )
            }

            // Clicking calls onDismissRequest directly, the same handler the Dialog uses for back
            // press and outside taps.
            LegacyButton(
                title = UiText.DynamicString(btnText, true),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                colors = KButtonColorsDefaults.outlineColors(),
                onClick = onDismissRequest,
            )
        }
    }
}
