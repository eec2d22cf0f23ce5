package app.payment2

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.theme2.getColorsOld
import app.theme2.getTypography
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors

/**
 * The amount being typed, in euros, with an optional line under it describing it (the balance it
 * leads to), both in the colours of [amountStyle].
 */
@Composable
fun AmountDisplay(
    modifier: Modifier = Modifier,
    amount: String,
    label: AnnotatedString?,
    amountStyle: InputAmountColor,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = "$amount€",
            color = ThemeColors.resolveBaseColor(getColorsOld(), amountStyle.textColor),
            style = getTypography().giant,
        )
        label?.let {
            Text(
                text = it,
                color = ThemeColors.resolveBaseColor(getColorsOld(), amountStyle.amountDescriptionColor),
                style = getTypography().body,
            )
        }
    }
}
