/*
 * Renders the amount state in Compose. AmountContent stacks the formatted main amount and an
 * optional sub-amount in one top-aligned column. LoadingPlaceholder draws a small shimmering pill.
 * Callers pick which one to show, since neither composable looks at the Loading state itself.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.colors
import app.theme2.typography
import app.util.PriceFormatter
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor
import io.shimmer

@Composable
fun AmountContent(uiModel: AmountUiState.Amount, modifier: Modifier = Modifier) {
    val amount = uiModel.amount
    Column(
        modifier = modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no main amount the first line is skipped, so a sub-amount, if set, becomes the top
        // line.
        if (amount != null) {
            // A struck amount ignores style.textColor and uses the secondary color with a
            // line-through. It stays on one line with an ellipsis. Only the main line passes
            // showPlus to the formatter.
            Text(
                modifier = Modifier.padding(end = 8.dp),
                text = PriceFormatter.formatMoney(
                    amount = amount,
                    showPlus = true
                ),
                color = if (uiModel.isStriked) colors.text.secondary else resolveColor(
                    colors,
                    uiModel.style.textColor
                ),
                textDecoration = if (uiModel.isStriked) TextDecoration.LineThrough else TextDecoration.None,
                style = typography.amount,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }

        // The sub-amount is always a secondary-colored caption, with 4dp above it to separate it
        // from the main line.
        uiModel.subAmount?.let { subAmount ->
            Text(
                modifier = Modifier.padding(top = 4.dp, end = 8.dp),
                text = PriceFormatter.formatMoney(
                    amount = subAmount
                ),
                color = colors.text.secondary,
                style = typography.caption,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

@Composable
fun LoadingPlaceholder(modifier: Modifier = Modifier) {
    // The 14dp corner radius on a 14dp-tall, 50dp-wide box rounds the ends fully into a pill.
    Box(
        modifier = modifier
            .height(14.dp)
            .width(50.dp)
            .clip(RoundedCornerShape(14.dp))
            .shimmer()
    )
}
