/*
 * Draws the not-received sheet from a CardDeliveryTrackingNotReceivedUiModel: a centred card
 * image, a title and two subtitles, then a surface box holding one or two full-width buttons. Each
 * UiText is turned into an AnnotatedString with the current Context. Whether cta2Text is null
 * decides both the icon on the first button and whether a second button appears. The composable
 * keeps no state of its own; every value and click handler comes from the model.
 */
package torlara

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.background.Background
import app.background.BackgroundBox
import androidx.compose.material.Text
import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography
import ui.button.KButtonSize.KButtonSizeDefaults
import ui.button.KButtonThemeColors.KButtonThemeColorsPresets
import ui.button.KButtonUiModel
import ui.button.UiModelButton
import eu.ralnovik.android.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource

@Composable
fun NotReceivedContent(uiModel: CardDeliveryTrackingNotReceivedUiModel) {
    // The column is filled with the bottom-sheet shape, and its 24dp top and 8dp bottom padding
    // frame the whole stack.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colors.background.primary,
                shape = shapes.bottomSheet
            )
            .padding(top = 24.dp, bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This is read once here because each UiText below needs a Context to become an
        // AnnotatedString.
        val context = LocalContext.current
        // The image has no content description, so accessibility services skip it. It is drawn as
        // a 75dp square with 32dp of horizontal padding.
        Image(
            painter = painterResource(uiModel.cardDesign),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .size(75.dp)
        )

        Text(
            text = uiModel.title.toAnnotatedString(context),
            modifier = Modifier
                .padding(top = 8.dp)
                .padding(horizontal = 32.dp),
            color = colors.text.primary,
            textAlign = TextAlign.Center,
            style = typography.title
        )

        // Both subtitles use the secondary colour and body style, each 16dp below the element
        // above it.
        Text(
            text = uiModel.subtitle1.toAnnotatedString(context),
            modifier = Modifier.padding(top = 16.dp)
                .padding(horizontal = 32.dp),
            color = colors.text.secondary,
            textAlign = TextAlign.Center,
            style = typography.body
        )

        Text(
            text = uiModel.subtitle2.toAnnotatedString(context),
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 32.dp),
            color = colors.text.secondary,
            textAlign = TextAlign.Center,
            style = typography.body
        )

        // The buttons sit on a surface background, 8dp below the texts.
        BackgroundBox(
            modifier = Modifier.padding(top = 8.dp),
            background = Background.Surface
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // With no second label, the single button gets the speech-bubble icon. With two
                // labels, the first button gets the card icon and the speech bubble moves to the
                // second. For example, a null cta2Text yields one button with
                // ic_default_speech_bubble.
                val isOneCtaBtn = uiModel.cta2Text == null
                UiModelButton(uiModel = KButtonUiModel(
                    label = uiModel.cta1Text,
                    onClick = uiModel.cta1Callback,
                    startIcon = if (isOneCtaBtn) {
                        R.drawable.ic_default_speech_bubble
                    } else {
                        R.drawable.ic_default_card
                    },
                ),
                    modifier = Modifier.fillMaxWidth(),
                    size = KButtonSizeDefaults.smallSize()
                )

                // This button is drawn only when cta2Text is set. Its callback is passed on as
                // given, and the quinary colour preset sets it apart from the first button.
                if (uiModel.cta2Text != null) {
                    UiModelButton(uiModel = KButtonUiModel(
                        label = uiModel.cta2Text,
                        onClick = uiModel.cta2Callback,
                        startIcon = R.drawable.ic_default_speech_bubble,
                    ),
                        modifier = Modifier.fillMaxWidth(),
                        themeColors = KButtonThemeColorsPresets.quinaryPreset(),
                        size = KButtonSizeDefaults.smallSize()
                    )
                }
            }
        }
    }
}
