/*
 * Draws a full-screen form for entering a top-up reason: a nav bar with back button, title and
 * child avatar, a clearable text field, and a button at the bottom. Each text change is passed up
 * through onValueChange and also switches the button label between two string resources, depending
 * on whether the text is empty. The only state the screen keeps is that label choice. The button
 * calls onValidate whichever label it shows.
 */
package topup2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme2.colorsOld
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.sections.ListItemAction
import app.ui.text.UiText
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.payment2.TextFieldWithClear
import ui.button.KButtonColors
import ui.button.KButtonSize
import ui.button.LegacyButton
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.R

@Composable
fun TopupReasonScreen(model: TopupReasonUiModel, onValueChange: (String) -> Unit, onBackClicked: () -> Unit, onValidate: () -> Unit) {
    Column(
        modifier = Modifier
            .background(color = colorsOld.backgroundSecondary1)
            .navigationBarsPadding()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

    ) {
        // Starts as the reason call-to-action because the field starts empty. It survives
        // recomposition through remember, but it is not kept across configuration changes.
        var ctaTextRes by remember {
            mutableStateOf(R.string.recurring_topup_recap_reason_cta)
        }
        // Tapping the avatar does nothing because it gets NoOpAction. Back navigation is delegated
        // entirely to onBackClicked.
        DrawUiModel(
            uiModel = KNavBarUiModel(
                startItem = ActionsUiModel.ActionButton(onClick = onBackClicked),
                middleItem = CollapsibleTitle.Title(UiText.ResourceText(model.title)),
                endItem = ListItemAction.Avatar(
                    fullName = model.childName,
                    avatarUrl = model.childAvatar,
                    onClickAction = NoOpAction
                ),
                tint = ThemeColor.iconPrimary,
            )
        )
        // weight(1f) gives this box all the height left between the nav bar and the button, which
        // keeps the button at the bottom of the screen.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // The label is updated before the caller is notified, so both happen on the same
            // change.
            TextFieldWithClear(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                text = "",
                placeholder = stringResource(id = R.string.topup_reason_hint),
                onValueChange = {
                    ctaTextRes = if (it.isEmpty()) {
                        // Empty text, for example after pressing clear, restores the initial
                        // label.
                        R.string.recurring_topup_recap_reason_cta
                    } else {
                        // Any non-empty text, even a single space, switches to the generic
                        // continue label.
                        R.string.common_continue
                    }
                    onValueChange(it)
                },
            )
        }
        // Nothing here disables the button. A tap calls onValidate whether the field is empty or
        // not.
        LegacyButton(
            title = resourceTextNoArgs(ctaTextRes),
            modifier = Modifier
                .padding(bottom = 32.dp)
                .padding(horizontal = 32.dp)
                .fillMaxWidth(),
            colors = KButtonColors.outlineColors(),
            size = KButtonSize.smallSize(),
            onClick = onValidate
        )
    }
}
