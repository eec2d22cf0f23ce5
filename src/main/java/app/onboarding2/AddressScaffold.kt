package app.onboarding2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.address.AddressModificationViewModel
import app.payment2.MessageResult
import eu.ralnovik.android.data.models.Address

/**
 * The delivery address as the address step shows it: [AddressRecap] (the map
 * preview, the address lines, the modify and validate buttons); its validate button moves on once
 * the address has been read. Its modify button opens the address form ([step]'s fields and their
 * checks) over the step: each edit of [editedAddress] goes to [updateAddress], the form's button
 * moves on with the corrected address, and its back button gives back the address as it was.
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
    AddressRecap(
        addressModel,
        onBackClicked = onBack,
        onModifyClicked = { modifying = editedAddress },
        onValidateClicked = onNext,
    )
}
