/*
 * Lays out a full-screen column below the status bar: a nav bar with a back button and a title, a
 * phone-number field, and a validate button. The typed number is held in local state. It leaves
 * the composable only when the button hands it to onClickAction. The model's isLoading flag
 * decides whether the button shows a spinner or its label, and whether it can be pressed.
 */
package phonenumber

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import eu.ralnovik.android.R

/**
 * The nav bar with back, the new number's field, and the button that sends it.
 */
@Composable
fun EditPhoneNumberView(data: EditPhoneNumberUiModel) {
    // The number lives only in this composition's remembered state. It starts empty, is lost if
    // the composable leaves the composition, and is not cleared after a send.
    var phoneNumber by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        DrawUiModel(
            KNavBarUiModel(
                startItem = ActionsUiModel.ActionButton(onClick = data.onBackAction),
                middleItem = CollapsibleTitle.Title(UiText.ResourceText(R.string.edit_phone_number_title)),
            )
        )
        // The phone keyboard type only changes which keyboard is shown. Whatever text is typed is
        // kept as is and later passed on exactly as typed. The test tag lets UI tests find the
        // field.
        OutlinedTextField(
            value = phoneNumber,
            onValueChange = { phoneNumber = it },
            label = { Text(stringResource(R.string.edit_phone_number_hint)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("phoneNumber"),
        )
        // The button is disabled while loading or while the field is blank. For example, a field
        // holding only spaces cannot be sent, but " 06 " is sent with its spaces.
        Button(
            onClick = { data.onClickAction(phoneNumber) },
            enabled = !data.isLoading && phoneNumber.isNotBlank(),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        ) {
            // While loading, a 20 dp spinner takes the place of the validate label inside the
            // button.
            if (data.isLoading) CircularProgressIndicator(Modifier.size(20.dp))
            else Text(stringResource(R.string.common_validate))
        }
    }
}
