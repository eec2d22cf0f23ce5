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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getTypography
import app.ui.sections.ActionsUiModel
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import eu.ralnovik.android.data.models.Address
import ui.button.LegacyButton

/**
 * The card's delivery address as the address step shows it: the recipient, the care-of and the
 * address lines under the step's subtitle, with the button that moves on once the address has
 * been read. The address is shown read-only here, so [updateAddress] is not called by this screen.
 */
@Composable
fun AddressScaffold(
    addressModel: AddressUiModel,
    onBack: () -> Unit,
    onNext: () -> Unit,
    updateAddress: (Address) -> Unit,
) {
    val context = LocalContext.current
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
