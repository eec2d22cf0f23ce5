/*
 * Draws the recurring-savings untoggle bottom sheet from its UI model. Inside one centred column
 * it places an illustration, a title, a subtitle and two full-width buttons, from top to bottom.
 * The first button uses the secondary preset and the second uses negative colours. Text comes from
 * UiText values resolved against the current context.
 */
package selvivo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getShapes
import app.theme2.getTypography
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import ui.button.KButtonSize.KButtonSizeDefaults
import ui.button.KButtonThemeColors
import ui.button.UiModelButton

object UntoggleScreen {

    @Composable
    fun render(uiModel: VaultRecurringSavingsUntoggleUiModel) {
        // Clip comes before background, so the fill takes the bottom-sheet shape. Padding comes
        // after background, so the coloured area reaches the edges and the content sits 24dp in
        // from each side, 24dp from the top and 16dp from the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(getShapes().bottomSheet)
                .background(getColors().background.primary)
                .padding(horizontal = 24.dp)
                .padding(top = 24.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The image has a fixed height of 174dp and takes its width from the image. With a
            // null content description, accessibility services skip it.
            Image(
                painter = painterResource(id = uiModel.img),
                contentDescription = null,
                modifier = Modifier
                    .height(174.dp)
                    .wrapContentWidth()
            )

            // The extra 8dp of horizontal padding adds to the column's 24dp, so the title wraps
            // 32dp from each edge.
            Text(
                text = uiModel.title.toAnnotatedString(LocalContext.current),
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 8.dp),
                color = getColors().text.primary,
                textAlign = TextAlign.Center,
                style = getTypography().title
            )

            // The subtitle sits 16dp below the title and uses the secondary text colour with body
            // style.
            Text(
                text = uiModel.subtitle.toAnnotatedString(LocalContext.current),
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp),
                color = getColors().text.secondary,
                textAlign = TextAlign.Center,
                style = getTypography().body
            )

            // The first action fills the width 24dp below the subtitle, in the secondary preset at
            // the small size.
            UiModelButton(
                uiModel = uiModel.button1UiModel,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                themeColors = KButtonThemeColors.secondaryPreset(),
                size = KButtonSizeDefaults.smallSize()
            )

            // The second action sits 12dp below the first. When enabled it uses negative text on a
            // lighter negative background, and when disabled it uses secondary text on the quinary
            // background.
            UiModelButton(
                uiModel = uiModel.button2UiModel,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                themeColors = KButtonThemeColors(
                    contentColorEnabled = ThemeColor.textNegative,
                    backgroundColorEnabled = ThemeColor.backgroundNegativeLighter,
                    contentColorDisabled = ThemeColor.textSecondary1,
                    backgroundColorDisabled = ThemeColor.backgroundQuinary,
                    contentColorDisabledAlpha = 0.1f
                ),
                size = KButtonSizeDefaults.smallSize()
            )
        }
    }
}
