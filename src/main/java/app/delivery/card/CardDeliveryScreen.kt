/*
 * Renders a card delivery progress block in Compose from a single CardDeliveryUiModel. It stacks a
 * centered title, a clickable underlined subtitle, a horizontal stepper, a row of per-step labels
 * and an optional button. The stepper and the label row are both built from uiModel.deliveryItems
 * in the same order, so each label column describes the step at the same index. Text resources are
 * resolved through one Context read from the composition, and clicks go to the callbacks held in
 * the model.
 */
package app.delivery.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.colors
import app.theme2.typography
import ui.button.ColoredButton
import ui.button.KButtonSize
import app.ui.clickable.safeRippleClickable
import app.ui.text.UiText
import stepper.StepperIconUiModel
import stepper2.StepperHorizontal
import stepper2.StepperHorizontalUiModel

/**
 * Stateless: everything shown comes from uiModel, and the caller's modifier applies only to the
 * outer column.
 */
@Composable
fun CardDeliveryScreen(
    uiModel: CardDeliveryUiModel,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 16.dp)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
            text = uiModel.title.toAnnotatedString(context),
            color = colors.text.primary,
            textAlign = TextAlign.Center,
            style = typography.title,
        )
        // Padding comes before clip and the click modifier, so the 16dp gap below is not tappable
        // and the click modifier's drawing stays inside the rounded 4dp shape; taps call
        // subtitleCallback.
        Text(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .clip(RoundedCornerShape(4.dp))
                .safeRippleClickable(
                    enabled = true,
                    onClick = { uiModel.subtitleCallback.invoke() },
                )
                .fillMaxWidth(),
            text = uiModel.subtitle.toAnnotatedString(context),
            color = colors.text.secondary,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center,
            style = typography.body,
        )
        // One stepper entry per delivery item, carrying only its done flag and icon; titles and
        // dates are drawn separately in the row below.
        val stepperModel = StepperHorizontalUiModel(
            color = StepperHorizontalUiModel.StepperColor.Secondary,
            stepItems = uiModel.deliveryItems.map { StepperIconUiModel(it.isDone, it.iconRes) },
        )
        StepperHorizontal(stepperModel, true)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding( top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,

        ) {
            uiModel.deliveryItems.forEachIndexed { index, stepItem ->
                // First step aligns to the start, last to the end, the others are centered
                val textAlign = when (index) {
                    0 -> TextAlign.Start
                    // With three items the alignments are Start, Center, End; with a single item
                    // index 0 matches first, so it gets Start rather than End.
                    uiModel.deliveryItems.lastIndex -> TextAlign.End
                    else -> TextAlign.Center
                }
                // Equal weight gives each step the same share of the row width, for example a
                // quarter each for four steps, so long labels are cut with an ellipsis instead of
                // pushing their neighbours.
                Column(
                    modifier = Modifier.weight(1f, fill = true),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Completed steps use the primary text color and pending ones the tertiary
                    // color; the title stays on one line.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stepItem.title.toAnnotatedString(context),
                        color = if (stepItem.isDone) colors.text.primary else colors.text.tertiary,
                        textAlign = textAlign,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = typography.label,
                    )
                    // A null subtitle falls back to a "-" placeholder, so every column still shows
                    // two lines.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = (stepItem.subtitle?.toAnnotatedString(context) ?: UiText.DynamicString(
                            "-", true
                        ).toAnnotatedString(context)),
                        color = colors.text.tertiary,
                        textAlign = textAlign,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = typography.caption,
                    )
                }
            }
        }

        // When showBtn is false, btnText and btnCallback go unused.
        if (uiModel.showBtn) {
            ColoredButton(
                title = uiModel.btnText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                size = KButtonSize.smallSize(),
                onClick = uiModel.btnCallback
            )
        }
    }
}
