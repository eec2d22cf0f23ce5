/*
 * Compose screens that show a card's details on a sheet with rounded top corners: a card icon, a
 * title, the child's name, then the values. CardNumbers shows the number, expiry date and CVV.
 * Each value sits in a CopyableRow, and tapping it hands that value to the model's onClick. A
 * snackbar message passed in from outside is shown over the bottom of the sheet, and the caller is
 * told when it goes away. CardPin uses the same header layout but only shows the PIN as text, with
 * no tap action or snackbar.
 */
package app.cardnumbers

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography
import app.ui.clickable.safeRippleClickable
import app.ui.text.UiText
import eu.ralnovik.android.R
import java.util.Locale
import kotlinx.coroutines.launch

@Composable
fun CardNumbers(
    model: CardPinCodeUiModel,
    actionSnackBar: UiText?,
    snackBarDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // remember keeps one host across recompositions, so a snackbar that is showing is not lost
    // when the sheet redraws.
    val snackbarHostState = remember { SnackbarHostState() }
    // Restarts the snackbar job whenever the action message changes
    DisposableEffect(actionSnackBar) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so snackBarDismiss
        // runs only after that. If the key changes or the sheet leaves composition first,
        // onDispose cancels the job and snackBarDismiss is skipped.
        val job = scope.launch {
            if (actionSnackBar != null) {
                snackbarHostState.showSnackbar(actionSnackBar.toPlainText(context))
                // The caller is expected to clear the message here. Once the key returns to null,
                // sending the same UiText again counts as a change and restarts the effect; an
                // unchanged key would not.
                snackBarDismiss()
            }
        }
        onDispose { job.cancel() }
    }

    // The Box lets SnackbarHost, declared after the Column, draw on top of the sheet instead of
    // below it.
    Box(Modifier) {
        Column(
            Modifier
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(colors.background.sheet)
                .padding(horizontal = 24.dp)
                .padding(top = 24.dp, bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(model.cardIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
                    .padding(bottom = 8.dp),
            )
            Text(
                text = stringResource(R.string.card_numbers_title),
                style = typography.title,
                color = colors.text.primary,
                modifier = Modifier.padding(bottom = 4.dp)
            )

            val childName = model.childName.toAnnotatedString(LocalContext.current)
            Text(
                text = childName,
                style = typography.subtitle,
                color = colors.text.secondary,
                modifier = Modifier.padding(bottom = 24.dp),
            )

            // The tap passes the UiText itself, not the resolved string, along with a string
            // resource id that differs for each field.
            CopyableRow(
                title = stringResource(R.string.card_numbers_pan),
                value = model.cardNumbers.toPlainText(LocalContext.current),
                onClick = { model.onClick(model.cardNumbers, R.string.card_number_copy_pan) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            )

            // Both cells use weight 1f, so they split the row evenly. The 8dp end padding plus the
            // 8dp start padding give a 16dp gap, the same as the vertical spacing between rows.
            Row(
                Modifier.padding(bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CopyableRow(
                    title = stringResource(R.string.card_numbers_expiration_date),
                    value = model.expiryDate.toPlainText(LocalContext.current),
                    onClick = { model.onClick(model.expiryDate, R.string.card_number_copy_date) },
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp)
                )

                CopyableRow(
                    title = stringResource(R.string.card_numbers_cvv),
                    value = model.cvv.toPlainText(LocalContext.current),
                    onClick = { model.onClick(model.cvv, R.string.card_number_copy_cvv) },
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp)
                )
            }
        }
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 8.dp)
                .padding(bottom = 32.dp)
                .fillMaxWidth(),
            snackbar = { snackbarData -> Snackbar(snackbarData) },
        )
    }
}

/**
 * A label above a tappable field. The whole field, value and icon together, is the click target.
 */
@Composable
fun CopyableRow(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    onClick: () -> Unit,
) {
    Column(modifier) {
        Text(
            text = title.uppercase(Locale.getDefault()),
            style = typography.fieldLabel,
            color = colors.text.secondary,
            modifier = Modifier.padding(bottom = 4.dp)
        )

        // Clip comes before background and the click modifier so the ripple stays inside the field
        // shape. The 16dp padding comes after the click modifier, so the padded area is still part
        // of the tap target.
        Row(
            Modifier
                .clip(shapes.field)
                .background(colors.container.field)
                .safeRippleClickable(true, onClick = onClick)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the value all the width the icon does not use, which keeps the icon
            // at the end of the field.
            Text(text = value, style = typography.fieldValue, color = colors.text.primary, modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.ic_copy_full),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(colors.icon.action)
            )
        }
    }
}

/** A card's PIN, drawn as its numbers are: the card, the title and the holder, then the PIN. */
@Composable
fun CardPin(model: CardPinViewModel.Step.DisplayPin) {
    // This matches the CardNumbers column except for fillMaxWidth, which makes the sheet span the
    // full width even when the PIN text is short.
    Column(
        Modifier
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(colors.background.sheet)
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(top = 24.dp, bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(model.cardIcon),
            contentDescription = null,
            modifier = Modifier
                .size(60.dp)
                .padding(bottom = 8.dp),
        )
        Text(
            text = stringResource(R.string.card_settings_pin_title),
            style = typography.title,
            color = colors.text.primary,
            modifier = Modifier.padding(bottom = 4.dp)
        )
        Text(
            text = model.childName.toAnnotatedString(LocalContext.current),
            style = typography.subtitle,
            color = colors.text.secondary,
            modifier = Modifier.padding(bottom = 24.dp),
        )
        // The PIN is drawn in title style as plain text, with no copy action.
        Text(text = model.pin, style = typography.title, color = colors.text.primary)
    }
}
