/*
 * Renders the ask-parent card from a UI model as an icon, a centred title, a centred body and a
 * full-width button, all coloured by the current theme. The screen holds no state of its own, so
 * its text and click behaviour come entirely from the model.
 */
package recurring.topup.askparent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.getColorsOld
import app.theme2.getTypography
import ui.button.KButtonSize
import ui.button.LegacyButton

@Composable
fun AskParentScreen(
    model: RecurringToupAskParentUiModel,
) {

    // Clip comes before background so the fill takes the rounded shape, with larger top corners.
    // Padding comes after, so it stays inside the filled area.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = 24.dp,
                    topEnd = 24.dp,
                    bottomStart = 12.dp,
                    bottomEnd = 12.dp
                )
            )
            .background(getColorsOld().backgroundPrimary1)
            .padding(
                horizontal = 24.dp,
                vertical = 32.dp,
            )
    ) {
        // A null content description marks the icon as decorative for accessibility.
        Image(
            painter = painterResource(model.icon),
            contentDescription = null,
            modifier = Modifier.size(56.dp)
        )

        // The UiText is resolved to a plain string with the current composition's context.
        Text(
            text = model.title.getPlainText(LocalContext.current),
            modifier = Modifier.padding(top = 24.dp),
            color = getColorsOld().textPrimary,
            textAlign = TextAlign.Center,
            style = getTypography().title
        )

        Text(
            text = model.content.getPlainText(LocalContext.current),
            modifier = Modifier.padding(top = 16.dp),
            color = getColorsOld().textSecondary1,
            textAlign = TextAlign.Center,
            style = getTypography().body
        )

        // The click lambda comes straight from the model, so the view model decides what the
        // button does. Until init replaces it, the default state supplies a no-op.
        LegacyButton(
            title = model.btnTitle,
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            size = KButtonSize.KButtonSizeDefaults.smallSize(),
            onClick = model.onCLick,
        )
    }
}
