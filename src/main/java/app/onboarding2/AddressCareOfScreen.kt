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
import app.ui.buttons.ButtonStyle
import app.ui.buttons.MainButton
import app.payment2.TextField
import app.ui.progress.ProgressBar
import app.ui.progress.ProgressBarStyle
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.strings.uiTextOf
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * Full-screen step that collects the "care of" line of an address. The Continue button is enabled
 * only while the typed text is not blank.
 */
@Composable
fun AddressCareOfInput(
    @StringRes titleRes: Int,
    message: String?,
    value: String?,
    onValueChange: (String) -> Unit,
    onClickValidate: () -> Unit,
    onClickBack: () -> Unit
) {

    // remember runs this only once, so later changes to value from the caller do not update the
    // flag. Only onValueChange updates it. Note the two checks differ: a starting value of "  "
    // enables the button, but typing "  " disables it.
    val isActionEnabled = remember { mutableStateOf(!value.isNullOrEmpty()) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getColors().backgroundPrimary)
            .systemBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DrawUiModel(
            model = KNavBarUiModel(
                navAction = ActionsUiModel.ActionButton(
                    onClick = { onClickBack() }
                ),
                title = CollapsibleTitle.Title(UiText.ResourceText(R.string.address_care_of_title)),
                theme = ThemeColor.iconPrimary
            )
        )
        // Fixed progress for this step, shown as 60% filled.
        ProgressBar(
            progress = 0.6f,
            modifier = Modifier
                .padding(top = 8.dp)
                .width(120.dp),
            style = ProgressBarStyle.Linear.Default
        )
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .padding(top = 24.dp, bottom = 8.dp)
                .padding(horizontal = 16.dp),
            color = getColors().textPrimary,
            textAlign = TextAlign.Center,
            style = getTypography().heading
        )
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image is decorative (no content description), so screen readers skip it.
            Image(
                painter = painterResource(2131231302),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
            // When message is null, only the image is shown in this row.
            message?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(start = 8.dp),
                    color = getColors().textPrimary,
                    textAlign = TextAlign.Start,
                    style = getTypography().body
                )
            }
        }
        TextField(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 32.dp),
            value = value ?: "",
            onValueChange = { v ->
                onValueChange.invoke(v)
                isActionEnabled.value = v.trim().isNotEmpty()
            },
            label = stringResource(R.string.address_care_of_label),
            errorText = null
        )
        // weight inside a scrolling column has no fixed height to divide, so this may not push the
        // button to the bottom.
        Spacer(Modifier.weight(1f))
        MainButton(
            text = uiTextOf(R.string.common_continue),
            modifier = Modifier
                .padding(32.dp)
                .fillMaxWidth(),
            style = ButtonStyle.primary(),
            enabled = isActionEnabled.value,
            onClick = onClickValidate
        )
    }
}
