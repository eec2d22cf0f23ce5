/*
 * Shows the onboarding step that asks for an optional "care of" address line, with a back button,
 * a progress bar, a heading, an emoji with an optional message, a clearable text field and a
 * continue button. The caller owns the text: the screen shows `value` and passes each edit out
 * through `onValueChange`. The only local state is whether continue is enabled. Back and continue
 * go straight to `onClickBack` and `onClickValidate`.
 */
package app.onboarding2

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getTypography
import ui.button.LegacyButton
import app.payment2.TextFieldWithClear
import app.progress.StepProgressBar
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

@Composable
fun AddressCareOfInput(
    @StringRes titleRes: Int,
    message: String?,
    value: String?,
    onValueChange: (String) -> Unit,
    onClickValidate: () -> Unit,
    onClickBack: () -> Unit
) {

    // This runs only once, because `remember` has no key, so later changes to `value` from the
    // caller do not reset it. It starts from the untrimmed value, so an initial `" "` enables the
    // button. Edits use the trimmed check, so typing `" "` disables it.
    val isActionEnabled = remember { mutableStateOf(!value.isNullOrEmpty()) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getColors().background.primary)
            .systemBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DrawUiModel(
            uiModel = KNavBarUiModel(
                startItem = ActionsUiModel.ActionButton(
                    onClick = { onClickBack() }
                ),
                middleItem = CollapsibleTitle.Title(UiText.ResourceText(R.string.address_care_of_title)),
                tint = ThemeColor.iconPrimary
            )
        )
        // The progress value is fixed here, so this step always shows the bar at 60%.
        StepProgressBar(
            progress = 0.6f,
            modifier = Modifier
                .padding(top = 8.dp)
                .width(120.dp),
        )
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .padding(top = 24.dp, bottom = 8.dp)
                .padding(horizontal = 16.dp),
            color = getColors().text.primary,
            textAlign = TextAlign.Center,
            style = getTypography().headline
        )
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.emoji_care_of),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
            // When `message` is null, the row holds only the emoji image.
            message?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(start = 8.dp),
                    color = getColors().text.primary,
                    textAlign = TextAlign.Start,
                    style = getTypography().body
                )
            }
        }
        // A null `value` shows as an empty field. Every edit is passed on untrimmed, and only the
        // enabled flag uses the trimmed text.
        TextFieldWithClear(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 32.dp),
            text = value ?: "",
            onValueChange = { v: String ->
                onValueChange.invoke(v)
                isActionEnabled.value = v.trim().isNotEmpty()
            },
            label = stringResource(R.string.address_care_of_label),
        )
        // This takes the column's leftover height, which places the continue button below it.
        Spacer(Modifier.weight(1f))
        // Reading `isActionEnabled.value` here makes the button recompose whenever the text field
        // changes the flag.
        LegacyButton(
            title = resourceTextNoArgs(R.string.common_continue),
            modifier = Modifier
                .padding(32.dp)
                .fillMaxWidth(),
            enabled = isActionEnabled.value,
            onClick = onClickValidate
        )
    }
}
