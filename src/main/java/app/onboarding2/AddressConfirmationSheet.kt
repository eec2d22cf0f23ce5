/*
 * Lays out the sheet as one centered column: the step's title, one text per non-blank address
 * line, then the confirm button. The button's enabled flag is taken from the step's
 * isModifyingEnable as is, and a tap calls onConfirm.
 */
package app.onboarding2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.address.AddressModificationViewModel
import app.theme2.getColors
import app.theme2.getTypography
import app.ui.text3.TextFactory.resourceTextNoArgs
import eu.ralnovik.android.R
import ui.button.LegacyButton

/**
 * The sheet that asks to confirm the delivery address before the step moves on: the step's title,
 * the address as it will be sent, and the confirm button, enabled only for a valid shipping
 * address.
 */
@Composable
fun AddressConfirmationSheet(
    step: AddressModificationViewModel.Step.Screen,
    onConfirm: () -> Unit,
) {
    val address = step.address
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // step.title is a string resource id, resolved here in the current composition.
        Text(
            text = stringResource(step.title),
            modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
            color = getColors().text.primary,
            textAlign = TextAlign.Center,
            style = getTypography().headline,
        )
        // Zip and city share one line, trimmed so a blank zip or city leaves no stray space. Blank
        // entries are dropped: with careOf and additionalInfo blank and a blank city, only the
        // street and the zip alone are shown.
        listOf(address.careOf, address.formattedStreet, address.additionalInfo, "${address.zipCode} ${address.city}".trim())
            .filter { it.isNotBlank() }
            .forEach {
                Text(
                    text = it,
                    modifier = Modifier.padding(vertical = 2.dp),
                    color = getColors().text.primary,
                    textAlign = TextAlign.Center,
                    style = getTypography().body,
                )
            }
        // The button stays shown when isModifyingEnable is false, only disabled.
        LegacyButton(
            title = resourceTextNoArgs(R.string.address_recap_cta),
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            enabled = step.isModifyingEnable,
            onClick = onConfirm,
        )
    }
}
