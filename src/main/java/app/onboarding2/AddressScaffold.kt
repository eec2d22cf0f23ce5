package app.onboarding2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.address.AddressModificationViewModel
import app.payment2.MessageResult
import app.theme2.getColors
import app.theme2.getTypography
import app.ui.sections.ActionsUiModel
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Address
import ui.button.KButtonColors
import ui.button.LegacyButton

/**
 * The delivery address as the address step shows it: the recipient, the care-of and the address
 * lines under the step's subtitle, with the button that moves on once the address has been read.
 * Its modify button opens the address form ([step]'s fields and their checks) over the step: each
 * edit of [editedAddress] goes to [updateAddress], the form's button moves on with the corrected
 * address, and its back button gives back the address as it was.
 */
@Composable
fun AddressScaffold(
    addressModel: AddressUiModel,
    onBack: () -> Unit,
    onNext: () -> Unit,
    updateAddress: (Address) -> Unit,
    step: AddressModificationViewModel.Step.Screen,
    editedAddress: Address,
) {
    val context = LocalContext.current
    // The address as it was when the form was opened; null while the step shows the address.
    var modifying by remember { mutableStateOf<Address?>(null) }
    val original = modifying
    if (original != null) {
        val form = step.address
        AddressForm(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
            titleRes = step.title,
            isCompact = true,
            isCtaEnabled = step.isModifyingEnable
                && listOf(form.formattedStreetState, form.zipCodeState, form.cityState).none { it is MessageResult.Error },
            address = form,
            onBackClicked = {
                updateAddress(original)
                modifying = null
            },
            onValidatedClicked = onNext,
            // A field the edit leaves alone comes as null; the street stands in line1 too, which the
            // shipping check reads.
            onValueChange = { careOf, street, line2, zipcode, city ->
                updateAddress(
                    editedAddress.copy(
                        careOf = careOf ?: editedAddress.careOf,
                        street = street ?: editedAddress.street,
                        line1 = street ?: editedAddress.line1,
                        line2 = line2 ?: editedAddress.line2,
                        zipcode = zipcode ?: editedAddress.zipcode,
                        city = city ?: editedAddress.city,
                    )
                )
            },
        )
        return
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getColors().background.primary)
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DrawUiModel(KNavBarUiModel(startItem = ActionsUiModel.ActionButton(onClick = onBack)))
        Text(
            text = stringResource(addressModel.subtitle),
            modifier = Modifier.padding(start = 40.dp, top = 24.dp, end = 40.dp, bottom = 8.dp),
            color = getColors().text.primary,
            textAlign = TextAlign.Center,
            style = getTypography().headline,
        )
        // The formatted address starts with a line break before each of its lines.
        listOfNotNull(
            addressModel.fullName?.asString(context),
            addressModel.careOf?.asString(context),
            addressModel.formattedAddress.trim().ifEmpty { null },
        ).forEach {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp),
                color = getColors().text.primary,
                textAlign = TextAlign.Center,
                style = getTypography().body,
            )
        }
        LegacyButton(
            title = UiText.ResourceText(R.string.address_recap_modify_cta),
            modifier = Modifier.padding(top = 16.dp),
            colors = KButtonColors.tertiaryColors(),
            onClick = { modifying = editedAddress },
            startIcon = R.drawable.ic_default_pen_2,
        )
        Spacer(Modifier.weight(1f))
        LegacyButton(
            title = addressModel.buttonTitle,
            modifier = Modifier
                .padding(32.dp)
                .fillMaxWidth(),
            enabled = addressModel.isButtonEnable,
            onClick = onNext,
        )
    }
}
