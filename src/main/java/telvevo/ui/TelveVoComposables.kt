/*
 * Renders one badge cell in a grid. TelveVoItem unpacks a TelveVoItemUiModel into BadgeItem.
 * BadgeItem draws LockIcon for LOCKED and BadgeButton for every other state, with a centred label
 * underneath whose colour depends on the state. BadgeButton keeps a remembered integer as the
 * trigger it passes to imagePop. Tapping an unselected button writes to that trigger and then
 * calls onClick. A selected button gets a border and no click handler.
 */
package telvevo.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.clickable.rippleClickable
import eu.ralnovik.android.R
import io.imagePop
import app.theme2.colorsOld
import app.theme2.typography
import app.ui.text.UiText

@Composable
fun BadgeButton(
    @DrawableRes iconRes: Int,
    isSelected: Boolean,
    @DrawableRes emojiRes: Int,
    onClick: () -> Unit,
    shouldPopEmojis: Boolean = true
) {
    // Set on click to make the emojis pop
    val popTrigger: MutableIntState = remember { mutableIntStateOf(0) }
    // When shouldPopEmojis is false, the plain Modifier is used. popTrigger is still written on
    // click, but nothing reads it here.
    val emojiPopModifier = if (shouldPopEmojis) {
        Modifier.imagePop(
            images = listOf(ImageBitmap.imageResource(id = emojiRes)),
            triggerState = popTrigger,
        )
    } else {
        Modifier
    }

    // imagePop comes first in the chain, outside the clip. size, clip and background follow in
    // that order, so the fill stays inside the 100dp circle.
    Box(
        modifier = emojiPopModifier
            .size(100.dp)
            .clip(CircleShape)
            .background(
                color = colorsOld.backgroundPurpleLighter
            )
            .let { baseModifier ->
                if (isSelected) {
                    // Selected: a 3dp circular border plus 1dp inner padding. No click handler is
                    // attached, so tapping a selected badge does nothing.
                    baseModifier
                        .border(
                            width = 3.dp,
                            color = colorsOld.backgroundPurple1,
                            shape = CircleShape
                        )
                        .padding(all = 1.dp)
                } else {
                    // Unselected: each tap writes the same literal 10 into the trigger before
                    // forwarding to the caller's onClick.
                    baseModifier.rippleClickable(
                        true,
                        onClick = {
                            popTrigger.value = 10
                            onClick()
                        }
                    )
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // The image padding changes with selection. Selected, the image sits 6dp from the edge
        // (1dp box padding plus 5dp). Unselected, it sits 4dp from the edge.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(all = (if (isSelected) 5 else 4).dp)
                .fillMaxSize()
                .clip(CircleShape)
        )
    }
}

/**
 * Icon plus centred label; LOCKED shows the lock instead of a button, and any other state shows a
 * tappable button.
 */
@Composable
fun BadgeItem(
    @DrawableRes iconRes: Int,
    state: BadgeState,
    @DrawableRes emojiRes: Int,
    uiText: UiText,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shouldPopEmojis: Boolean = true
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // onClick and emojiRes are unused in the LOCKED state, since the lock has no click handler.
        when (state) {
            BadgeState.LOCKED -> {
                LockIcon()
            }

            else -> {
                // isSelected is true only for SELECTED. Every other non-LOCKED state renders as an
                // unselected, clickable button.
                BadgeButton(
                    iconRes = iconRes,
                    isSelected = state == BadgeState.SELECTED,
                    emojiRes = emojiRes,
                    onClick = onClick,
                    shouldPopEmojis = shouldPopEmojis
                )
            }
        }

        // The label is resolved with the current Context. The 32dp horizontal padding narrows the
        // width the text wraps within. LOCKED labels use the tertiary text colour and all other
        // states use the primary one.
        Text(
            text = uiText.toAnnotatedString(LocalContext.current),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 32.dp)
                .padding(top = 8.dp),
            style = typography.body3SemiBold.copy(
                color = when (state) {
                    BadgeState.LOCKED -> colorsOld.textTertiary
                    else -> colorsOld.textPrimary
                }
            ),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Maps the model's fields straight onto BadgeItem. The click lambda passes the model's own telveVo
 * to onKardyIconClick, so one shared handler can tell which badge was tapped.
 */
@Composable
fun TelveVoItem(
    uiModel: TelveVoItemUiModel,
    modifier: Modifier = Modifier
) {
    BadgeItem(
        iconRes = uiModel.telveVo.iconRes,
        state = uiModel.state,
        emojiRes = uiModel.telveVo.emojiRes,
        uiText = uiModel.uiText,
        onClick = { uiModel.onKardyIconClick(uiModel.telveVo) },
        modifier = modifier,
        shouldPopEmojis = uiModel.shouldPopEmojis
    )
}

/**
 * Lock shown for LOCKED badges, with a lock emoji pop drawn behind the halo.
 */
@Composable
fun LockIcon() {
    // The default trigger is never set, so no click can ever start this pop.
    val lockEmojisModifier = Modifier.imagePop(
        images = listOf(ImageBitmap.imageResource(id = R.drawable.ic_default_lock_emoji)),
    )

    // The outer 100dp circle has the same size as BadgeButton's. Its background is
    // backgroundPurple1 at 10% alpha.
    Box(
        modifier = lockEmojisModifier
            .size(100.dp)
            .clip(CircleShape)
            .background(
                color = colorsOld.backgroundPurple1.copy(alpha = 0.1f)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The inner 50dp disc sets its own align(Center), so it is centred even though the outer
        // box's contentAlignment is TopStart. The disc holds a centred 24dp lock icon.
        Box(
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape)
                .background(color = colorsOld.backgroundPurpleLighter)
                .align(Alignment.Center)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_default_lock_2),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                tint = colorsOld.iconPurple1
            )
        }
    }
}
