/*
 * Lays out the reward section of the profile screen from a ProfileMainState.Data snapshot and
 * keeps no state of its own. It stacks everything in one padded column. First comes a rounded card
 * with the recurring top-up item, followed by one clickable row per upcoming recurring payment.
 * Below it are an optional referral item, the round-up savings item and a centered TelveVoItem.
 * Each row's click calls that element's own onClick.
 */
package profile.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.avatar2.AvatarComposables.UserAvatar
import app.avatar2.Size2
import telvevo.ui.TelveVoItem
import app.ui.label.ItemView
import app.ui.clickable.safeRippleClickable
import app.theme2.AppTheme

@Composable
fun RewardScreen(
    state: ProfileMainViewModel.ProfileMainState.Data
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The 8dp bottom padding matches the 8dp gap under each row. It is added whenever the
        // next-recurring list is non-null, even if that list is empty. A null list leaves the card
        // flush at the bottom.
        Column(
            modifier = Modifier
                .clip(AppTheme.shapes.medium)
                .background(AppTheme.colors.background.secondary)
                .padding(bottom = if (state.nextRecurringUiModel != null) 8.dp else 0.dp)
        ) {
            ItemView(
                item = state.recurringTopupUiModel
            )
            // Modifier order matters here. Padding before clip and background insets each rounded
            // row inside the card. Placing the inner padding after safeRippleClickable lets the
            // ripple cover the whole row while still spacing its content.
            state.nextRecurringUiModel?.forEach { element ->
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 8.dp)
                        .clip(AppTheme.shapes.small)
                        .background(AppTheme.colors.background.primary)
                        .safeRippleClickable(
                            onClick = element.onClick
                        )
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    UserAvatar(
                        modifier = Modifier.padding(end = 8.dp),
                        label = element.avatarUrl,
                        size = Size2.XXSmall,
                        fullName = element.parentName
                    )
                    // A weight of 1f gives the amount all remaining width, which pushes the
                    // recurrence text to the row's right end.
                    Text(
                        modifier = Modifier
                            .weight(1f),
                        text = element.amount,
                        color = AppTheme.colors.text.primary,
                        style = AppTheme.typography.body2Medium
                    )
                    // The recurrence is resolved to a string with the current context during
                    // composition.
                    Text(
                        modifier = Modifier
                            .padding(start = 12.dp),
                        text = element.recurrence.asString(LocalContext.current),
                        color = AppTheme.colors.text.secondary,
                        style = AppTheme.typography.body3Medium
                    )
                }
            }
        }
        // The referral item is drawn only when its model is non-null. Nothing takes its place
        // otherwise.
        state.referralUiModel?.let {
            ItemView(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .clip(AppTheme.shapes.medium)
                    .background(AppTheme.colors.background.secondary),
                item = it
            )
        }

        ItemView(
            modifier = Modifier
                .padding(top = 16.dp)
                .clip(AppTheme.shapes.medium)
                .background(AppTheme.colors.background.secondary),
            item = state.roundUpSavingsUiModel
        )
        // This is the last element, centered on its own within the column, with 32dp above and
        // below.
        TelveVoItem(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 32.dp, bottom = 32.dp),
            uiModel = state.telveVoItemUiModel
        )

    }

}
