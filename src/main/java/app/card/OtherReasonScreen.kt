/*
 * Composable screen for typing a free-text reason, laid out top to bottom as a nav bar with a back
 * action, an icon, the model's title, a text field and a send button. The typed text and the
 * button's enabled flag live in local remembered state, so they survive recomposition but not
 * leaving the composition. The model only receives the text when the button is pressed, through
 * onValidate. Both the system back gesture and the nav bar button call onBackClicked.
 */
package app.card

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import eu.ralnovik.android.R
import app.payment2.TextFieldWithClear
import app.theme2.getColors
import app.theme2.getTypography
import app.ui.sections.ActionsUiModel
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import ui.button.ColoredButton
import ui.button.KButtonSize.KButtonSizeDefaults
import ui.button.KButtonThemeColors.KButtonThemeColorsPresets

@Composable
fun OtherReasonScreen(model: VelleVanVirtualOtherReasonUiModel) {
    // Routes the system back press to the same callback as the nav bar button, so both exits
    // behave alike.
    BackHandler { model.onBackClicked() }

    Column(
        modifier = Modifier
            .background(getColors().background.primary)
            .navigationBarsPadding()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DrawUiModel(
            KNavBarUiModel(
                startItem = ActionsUiModel.ActionButton(
                    onClick = model.onBackClicked
                )
            )
        )

        Image(
            painter = painterResource(R.drawable.ic_chat_bubble),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.CenterHorizontally)
        )

        // The title is a UiText, turned into an annotated string against the current context.
        Text(
            text = model.title.toAnnotatedString(LocalContext.current),
            style = getTypography().title,
            color = getColors().text.primary,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .padding(top = 12.dp)
        )

        // Starts empty on each fresh entry into the composition; remember keeps it only across
        // recompositions.
        var text by remember { mutableStateOf("") }
        val hint = stringResource(R.string.reorder_virtual_card_reason_other_details_hint)
        // Kept as its own state rather than computed from text; it stays in step with text only
        // because onValueChange sets both together.
        var isSendEnabled by remember { mutableStateOf(false) }

        TextFieldWithClear(
            modifier = Modifier
                .imePadding()
                .padding(horizontal = 16.dp),
            text = text,
            label = hint,
            onValueChange = { newValue ->
                isSendEnabled = newValue.isNotBlank()
                text = newValue
            },
        )

        ColoredButton(
            title = UiText.ResourceText(R.string.reorder_virtual_card_reason_other_details_cta),
            modifier = Modifier
                .padding(bottom = 32.dp)
                .padding(horizontal = 32.dp)
                .fillMaxWidth(),
            themeColors = KButtonThemeColorsPresets.primaryPreset(),
            size = KButtonSizeDefaults.largeSize(),
            enabled = isSendEnabled,
            onClick = { model.onValidate(text) }
        )

    }
}
