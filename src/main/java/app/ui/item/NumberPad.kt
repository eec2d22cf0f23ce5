/*
 * Draws a numeric keypad in Compose: three rows with the digits 1 to 9, then a bottom row holding
 * an optional separator key, the digit 0, and an icon key that acts as either delete or
 * fingerprint. Each cell takes equal weight, so every row splits into three equal columns. Digit
 * taps all go to one shared callback with the digit's value, while the separator and icon keys
 * call their own handlers. NumberPadForModel unpacks a KCustomKeyboardUiModel into the same
 * NumberPad call.
 */
package app.ui.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.getColorsOld
import app.theme2.getTypography
import app.ui.clickable.safeRippleClickable
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveBaseColor

@Composable
fun NumberPad(
    modifier: Modifier = Modifier,
    deleteKey: ActionItem,
    fingerPrintKey: ActionItem? = null,
    customKey: CustomKey?,
    enableFingerPrint: Boolean = false,
    tint: ThemeColor = ThemeColor.textPrimary,
    iconTint: ThemeColor = ThemeColor.iconPrimary,
    onDigitClicked: (Int) -> Unit,
) {
    // Saved across recreation and reset to enableFingerPrint whenever that argument changes,
    // because it is also the rememberSaveable key.
    var isFingerPrint by rememberSaveable(enableFingerPrint) { mutableStateOf(enableFingerPrint) }
    // Shows the fingerprint icon only when the flag is set and a fingerprint key exists; with
    // enableFingerPrint true but fingerPrintKey null, the delete icon is shown.
    val finalDeleteKey =
        if (isFingerPrint && fingerPrintKey != null) fingerPrintKey.iconRes else deleteKey.iconRes
    // Chosen by the same test as the icon, so the image and its click handler always come from the
    // same key.
    val finalDeleteClick =
        if (isFingerPrint && fingerPrintKey != null) fingerPrintKey.onClick else deleteKey.onClick
    Column(modifier = modifier) {
        // Digits 1..9 laid out in rows of three
        val subtotals = remember {
            // chunked(3) turns 1..9 into [[1,2,3],[4,5,6],[7,8,9]]; remember keeps the list across
            // recompositions.
            val numbers = (1..9).toList()
            numbers.chunked(3)
        }
        subtotals.forEach { list ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                list.forEach { number ->
                    Text(
                        text = number.toString(),
                        modifier = Modifier
                            .weight(1f)
                            .safeRippleClickable {
                                // Clickable sits before padding, so the whole padded cell
                                // responds, and each cell reports its own digit.
                                onDigitClicked(number)
                            }
                            .padding(16.dp),
                        color = getColorsOld().resolveBaseColor(tint),
                        textAlign = TextAlign.Center,
                        style = getTypography().title
                    )
                }
            }
        }

        Row(verticalAlignment = Alignment.CenterVertically) {

            // An empty spacer takes the same weight when there is no custom key, keeping 0 in the
            // middle column.
            if (customKey == null) Spacer(modifier = Modifier.weight(1f)) else Text(
                text = customKey.separator,
                modifier = Modifier
                    .weight(1f)
                    .safeRippleClickable {
                        // The callback receives the key's own separator, which is a comma.
                        customKey.onClick(customKey.separator)
                    }
                    .padding(16.dp),
                color = getColorsOld().resolveBaseColor(tint),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = getTypography().title
            )

            //Digit 0
            Text(
                text = "0",
                modifier = Modifier
                    .weight(1f)
                    .safeRippleClickable {
                        // Zero goes through the same callback as the other digits, with value 0.
                        onDigitClicked(0)
                    }
                    .padding(16.dp),
                color = getColorsOld().resolveBaseColor(tint),
                textAlign = TextAlign.Center,
                style = getTypography().title
            )

            //Delete key/FingerPrint
            Image(
                painter = painterResource(finalDeleteKey),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .safeRippleClickable(
                        onClick = finalDeleteClick,
                    )
                    .padding(16.dp),
                colorFilter = ColorFilter.tint(getColorsOld().resolveBaseColor(iconTint))
            )
        }
    }
}

/**
 * Thin adapter: every model field goes to NumberPad unchanged.
 */
@Composable
internal fun NumberPadForModel(
    modifier: Modifier = Modifier,
    model: KCustomKeyboardUiModel,
) {
    with(model) {
        NumberPad(
            modifier = modifier,
            deleteKey = deleteKey,
            fingerPrintKey = fingerPrintKey,
            customKey = customKey,
            enableFingerPrint = enableFingerPrint,
            tint = tint,
            iconTint = iconTint,
            onDigitClicked = onDigitClicked
        )

    }
}
