/*
 * Draws one transaction row as three horizontal slots, with an optional placeholder panel below
 * them. SlotRow handles layout: the start and end slots keep their own width, the middle slot
 * fills the rest, and the whole row is dimmed when disabled. TransactionRow fills those slots from
 * a ChatBubbleParts. Each part's state picks an avatar, icon, label, detail, skeleton or amount,
 * and a null part draws nothing. Taps are accepted only when the model is enabled and has an
 * onClick.
 */
package app.chat.ui

import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp
import app.ui.clickable.safeRippleClickable
import app.chat.ui.LabelState
import app.chat.ui.AmountUiState

object TransactionRowComponents {

    @Composable
    fun SlotRow(
        startSlot: @Composable () -> Unit,
        middleSlot: @Composable () -> Unit,
        endSlot: @Composable () -> Unit,
        enabled: Boolean,
        modifier: Modifier = Modifier,
        placeholder: PlaceholderModel? = null
    ) {
        // The caller's modifier comes before the 16dp padding, so a clickable passed in covers the
        // padded area too. A disabled row is drawn at half opacity.
        Column(
            modifier = modifier
                .wrapContentHeight()
                .padding(16.dp)
                .alpha(if (!enabled) 0.5f else 1f)
        ) {
            // The Row fills the width so that the weighted middle Box has leftover space to take.
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                startSlot()

                // Middle slot - takes available space
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f)
                ) {
                    middleSlot()
                }

                endSlot()
            }

            // With a null placeholder nothing is drawn under the slots. TransactionRow always
            // passes null.
            placeholder?.let {
                PlaceholderPanel.renderPanel(
                    model = it
                )
            }
        }
    }

    @Composable
    fun TransactionRow(
        uiModel: ChatBubbleParts,
        modifier: Modifier = Modifier
    ) {
        // This one flag controls both the dimming in SlotRow and, together with onClick, whether
        // the row takes clicks.
        val isEnabled = uiModel.isEnabled
        // The row takes taps, with a ripple, only when it is enabled and has a click handler.
        SlotRow(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 88.dp)
                .safeRippleClickable(
                    enabled = uiModel.isEnabled && uiModel.onClick != null,
                    onClick = { uiModel.onClick?.invoke() }
                ),
            startSlot = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxHeight()
                ) {
                    // A Loader start shows the plain icon. A null start draws nothing, but the
                    // spacer after it still leaves a 16dp gap.
                    when (val start = uiModel.startContent) {
                        is ChatItem.StoryBadge -> ChatMessageViews.renderAvatar(start)
                        is ChatItem.Loader -> ChatMessageViews.renderIcon()
                        null -> {}
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                }
            },
            middleSlot = {
                when (val middle = uiModel.middleContent) {
                    is LabelState.Label -> ItemViews.renderItem(
                        middle,
                        modifier = Modifier.padding(end = 16.dp)
                    )
                    is LabelState.LabelDescription -> ItemViews.renderDetail(
                        middle,
                        modifier = Modifier.padding(end = 16.dp)
                    )
                    // A Loading label draws a skeleton and ignores the padding that the other
                    // label states get.
                    LabelState.Loading -> ItemViews.renderSkeleton()
                    null -> {}
                }
            },
            endSlot = {
                when (val amount = uiModel.endContent) {
                    is AmountUiState.Amount -> {
                        // Blur needs Android 12+; on older versions a hidden amount is not shown at all
                        if (Build.VERSION.SDK_INT >= 31) {
                            // On API 31 and above the amount is always drawn, and a hidden one is
                            // blurred.
                            AmountContent(
                                uiModel = amount,
                                modifier = if (amount.isHidden) {
                                    // Unbounded edge treatment lets the blur spread past the
                                    // text's bounds instead of being clipped at them.
                                    Modifier.blur(5.dp, BlurredEdgeTreatment.Unbounded)
                                } else {
                                    Modifier
                                }
                            )
                        } else if (!amount.isHidden) {
                            // Below API 31 a hidden amount leaves the end slot empty, so the
                            // middle slot takes that width as well.
                            AmountContent(
                                uiModel = amount,
                                modifier = Modifier
                            )
                        }
                    }
                    // A loading amount shows a placeholder, and a null amount shows nothing.
                    AmountUiState.Loading -> LoadingPlaceholder()
                    null -> {}
                }
            },
            enabled = isEnabled,
            placeholder = null
        )
    }
}
