/*
 * Draws a top navigation bar from a KNavBarUiModel, all inside one Box: a nav item at the top
 * start, a title in the middle and actions at the top end. Each part is tinted by the model's
 * tint, which each drawer turns into a concrete color with resolveBaseColor. A scale from 0 to 1
 * flows from DrawUiModel into both the bar height and DrawCollapsingTitle, where 0 is the expanded
 * state and 1 the collapsed one. The nav item's measured width is kept as state in DrawUiModel and
 * passed to the title, so a collapsing title can slide beside it. The top-level lists hold sample
 * models for each slot, each list starting with null for an empty slot.
 */
package app.ui.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import app.avatar2.AvatarComposables.UserAvatarFromModel
import app.theme2.getColors
import app.theme2.getColorsOld
import app.theme2.getTypography
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors.resolveBaseColor

/**
 * One sample per nav item shape: both button sides, each with highlight off and on, plus an avatar
 * item, all with no-op click handlers.
 */
val navItems = listOf<ActionsUiModel?>(
    null,
    ActionsUiModel.ActionButton(ActionsUiModel.ActionButton.ButtonSide.BACK, false, {}),
    ActionsUiModel.ActionButton(ActionsUiModel.ActionButton.ButtonSide.BOTTOM, false, {}),
    ActionsUiModel.ActionButton(ActionsUiModel.ActionButton.ButtonSide.BACK, true, {}),
    ActionsUiModel.ActionButton(ActionsUiModel.ActionButton.ButtonSide.BOTTOM, true, {}),
    ActionsUiModel.AvatarItem({}),
)

/**
 * Samples for every title kind: an empty title, which is drawn as the logo, a fixed title and a
 * collapsing one.
 */
val headerItems = listOf<CollapsibleTitle?>(
    null,
    CollapsibleTitle.EmptyTitle,
    CollapsibleTitle.Title(UiText.DynamicString("Title", true)),
    CollapsibleTitle.CollapsingTitle(UiText.DynamicString("Title", true)),
)

/**
 * Footer samples: a text label, a row of two tappable icons and an avatar, all with no-op actions.
 */
val footerItems = listOf<ListItemAction?>(
    null,
    ListItemAction.Label(UiText.DynamicString("Plus tard", true), {}),
    ListItemAction.Icons(
        listOf(
            IconSpec.IconOnly(
                R.drawable.ic_question_mark,
                onClickAction = {}
            ),
            IconSpec.IconOnly(
                R.drawable.ic_nav_ringbell,
                onClickAction = {}
            ),
        )
    ),
    ListItemAction.Avatar("J B", onClickAction = {}),
)

/**
 * The bar fills the width with 16 dp side padding, and the start and end items are pinned to the
 * top corners, so they stay at the top while a collapsing bar grows. Any of the three slots may be
 * null and is then skipped.
 */
@Composable
fun DrawUiModel(
    uiModel: KNavBarUiModel,
    modifier: Modifier = Modifier,
    scale: Float = 1f,
) = Box(
    modifier = modifier
        .fillMaxWidth()
        .composed {
            // Bar height goes linearly from 112 dp at scale 0 to 56 dp at scale 1, so scale 0.5
            // gives 84 dp; keyed on scale, it is rebuilt whenever scale changes.
            val collapsingHeight by remember(scale) { derivedStateOf { lerp(112.dp, 56.dp, scale) } }
            // A collapsing title drives the bar height; otherwise the bar only has a minimum height
            if (uiModel.middleItem is CollapsibleTitle.CollapsingTitle) {
                // Exact height that overrides the incoming constraints, so the bar follows scale
                // even if its content would need more room.
                requiredHeight(collapsingHeight)
            } else {
                // Other titles let their content make the bar taller than 56 dp.
                heightIn(min = 56.dp)
            }
        }
        .padding(horizontal = 16.dp),
) {
    // Size of the navigation item, used to shift the collapsing title next to it
    var navItemSize by remember { mutableStateOf(Size(0f, 0f)) }
    // The size comes from the item's bounds in the root after layout, so on the first frame it is
    // still zero and the title gets no shift until the state update recomposes it. Only the width
    // is read later.
    uiModel.startItem?.DrawNavItem(
        uiModel.tint,
        Modifier
            .padding(vertical = 12.dp)
            .onGloballyPositioned { navItemSize = it.boundsInRoot().size }
            .align(Alignment.TopStart)
    )
    // The measured size is passed on as the offset; only a collapsing title makes use of it
    // together with scale.
    uiModel.middleItem?.let { title ->
        DrawHeaderItem(
            title,
            uiModel.tint,
            offset = navItemSize,
            scale = scale
        )
    }
    // Footer actions get the same 12 dp vertical padding as the nav item, keeping both on one line
    // at the top.
    uiModel.endItem?.DrawFooterItem(
        uiModel.tint,
        modifier = Modifier
            .padding(vertical = 12.dp)
            .align(Alignment.TopEnd)
    )
}

/**
 * Every footer kind uses the same resolved tint. The Avatar branch runs its action only when one
 * is set, but the avatar stays clickable either way.
 */
@Composable
fun ListItemAction.DrawFooterItem(
    color: ThemeColor,
    modifier: Modifier = Modifier,
) = when (this) {
    is ListItemAction.Avatar -> UserAvatarFromModel(
        uiModel = avatarModel,
        modifier = modifier.rippleClickable(onClickAction = { onClickAction?.invoke() })
    )
    is ListItemAction.Icons -> Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Icons are laid out in list order, 12 dp apart, each 32 dp square. An icon without an
        // action is still drawn but takes no clicks.
        icons.forEach { item ->
            when (item) {
                is IconSpec.IconOnly -> Image(
                    painter = painterResource(item.imageRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .rippleClickable(
                            enabled = item.onClickAction != null,
                            onClickAction = { item.onClickAction?.invoke() }
                        ),
                    colorFilter = if (item.shouldBeTint) {
                        // Tinted with the resolved bar color only when shouldBeTint is set;
                        // otherwise the drawable keeps its own colors.
                        ColorFilter.tint(resolveBaseColor(getColorsOld(), color))
                    } else {
                        null
                    }
                )
                is IconSpec.More -> Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape),
                ) {
                    // Open state of this icon's menu, held locally. A tap on the image sets it,
                    // and the DropdownMenu below shows only while it is true. A dismiss or a
                    // chosen option clears it.
                    var expanded by remember { mutableStateOf(false) }
                    Image(
                        painter = painterResource(item.imageRes),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .rippleClickable(onClickAction = { expanded = true }),
                        colorFilter = if (item.shouldBeTint) {
                            ColorFilter.tint(resolveBaseColor(getColorsOld(), color))
                        } else {
                            null
                        }
                    )
                    DropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false },
                    ) {
                        // Options appear in list order. Each click closes the menu first and then
                        // runs the option's action.
                        item.actions.forEachIndexed { index, option ->
                            DropdownMenuItem(
                                text = { Text(text = option.label.toAnnotatedString(LocalContext.current)) },
                                onClick = {
                                    expanded = false
                                    option.onClickAction()
                                },
                            )
                            // Separator between options, none after the last one
                            if (index < item.actions.lastIndex) {
                                // The divider uses the getColors palette rather than getColorsOld:
                                // primary text color at 10% alpha, over the primary surface color.
                                HorizontalDivider(
                                    color = getColors().text.primary.copy(alpha = 0.1f),
                                    modifier = Modifier.background(getColors().surface.primary),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    is ListItemAction.Label -> Box(
        modifier = modifier
            .padding(horizontal = 4.dp)
            .height(32.dp)
            .clip(CircleShape)
            .rippleClickable(onClickAction = { onClickAction() }),
    ) {
        // The label is centered in the 32 dp pill, in body2SemiBold and colored with the resolved
        // tint.
        Text(
            text = label.toAnnotatedString(LocalContext.current),
            modifier = Modifier.align(Alignment.Center),
            style = getTypography().body2SemiBold.copy(color = resolveBaseColor(getColorsOld(), color))
        )
    }
}

/**
 * Picks the drawing by title kind. Only the collapsing title uses offset and scale; the other two
 * ignore them.
 */
@Composable
fun BoxScope.DrawHeaderItem(
    item: CollapsibleTitle,
    color: ThemeColor,
    modifier: Modifier = Modifier,
    offset: Size = Size(0f, 0f),
    scale: Float = 1f,
) = when (item) {
    // An empty title shows the logo image, centered and 56 dp square, and ignores the tint color.
    CollapsibleTitle.EmptyTitle -> Image(
        painter = painterResource(R.drawable.kard_logo_gradient),
        contentDescription = null,
        modifier = modifier
            .size(56.dp)
            .align(Alignment.Center)
    )
    is CollapsibleTitle.Title -> Text(
        text = item.title.toAnnotatedString(LocalContext.current),
        modifier = modifier
            .align(Alignment.Center)
            .padding(horizontal = 32.dp),
        textAlign = TextAlign.Center,
        style = getTypography().title3Bold.copy(color = resolveBaseColor(getColorsOld(), color))
    )
    is CollapsibleTitle.CollapsingTitle -> DrawCollapsingTitle(
        item,
        color,
        modifier,
        offset,
        scale
    )
}

/**
 * Three values are derived from scale, each remembered and recomputed when its keys change: the
 * start padding, the vertical alignment and the font size.
 */
@Composable
fun BoxScope.DrawCollapsingTitle(
    title: CollapsibleTitle.CollapsingTitle,
    color: ThemeColor,
    modifier: Modifier = Modifier,
    offset: Size = Size(0f, 0f),
    scale: Float = 1f,
) {
    // The title moves from the bottom start towards the navigation item while the font shrinks
    val density = LocalDensity.current
    val startPadding by remember(offset, scale, density) {
        // Horizontal shift equals width * scale: with a 48-wide nav item, scale 0 gives 0, scale
        // 0.5 gives 24 and scale 1 gives the full 48. The measured width is in pixels and is
        // converted to dp.
        derivedStateOf {
            val width = offset.width
            with(density) { (width - (width - 0f) * (1f - scale)).toDp() }
        }
    }
    // Horizontal bias stays at -1, the start edge. Vertical bias goes from 1 (bottom) at scale 0
    // to 0 (vertical center) at scale 1, so scale 0.5 gives 0.5, halfway between them.
    val alignment by remember(scale) { derivedStateOf { BiasAlignment(-1f, 1f - scale * 1f) } }
    // Font sizes are read as plain numbers so the interpolation below can work on floats and turn
    // the result back into sp.
    val expandedFontSize = getTypography().title1Bold.fontSize.value
    val collapsedFontSize = getTypography().title3Bold.fontSize.value
    val fontSize by remember(scale) {
        // Linear from the title1 size at scale 0 to the title3 size at scale 1. For sizes of 30
        // and 20, scale 0.5 gives 25.
        derivedStateOf { (expandedFontSize - (expandedFontSize - collapsedFontSize) * scale).sp }
    }
    // Alignment places the text, then the start padding pushes it right by the scaled nav item
    // width, so it sits beside the nav item when collapsed. The style is title3Bold with its font
    // size replaced by the interpolated one.
    Text(
        text = title.title.toAnnotatedString(LocalContext.current),
        modifier = modifier
            .align(alignment)
            .padding(start = startPadding),
        textAlign = TextAlign.Center,
        style = getTypography().title3Bold.copy(
            color = resolveBaseColor(getColorsOld(), color),
            fontSize = fontSize,
        )
    )
}

/**
 * Draws the start slot. Both kinds are clipped to a circle and call the model's onClick when
 * tapped.
 */
@Composable
fun ActionsUiModel.DrawNavItem(
    color: ThemeColor,
    modifier: Modifier = Modifier,
) = when (this) {
    is ActionsUiModel.ActionButton -> {
        // Each button side maps to its own arrow drawable.
        val icon = when (this.side) {
            ActionsUiModel.ActionButton.ButtonSide.BACK -> R.drawable.ic_back_left
            ActionsUiModel.ActionButton.ButtonSide.BOTTOM -> R.drawable.ic_back_bottom
        }
        // Resolved once and shared by the icon and the highlight behind it.
        val tint = resolveBaseColor(getColorsOld(), color)
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = modifier
                .size(32.dp)
                .clip(CircleShape)
                .composed {
                    // A highlighted button gets a backdrop of the tint at 20% alpha. Because clip
                    // comes earlier in the chain, the backdrop and the click feedback stay inside
                    // the circle.
                    if (this@DrawNavItem.highlighted) {
                        background(tint.copy(alpha = 0.2f))
                    } else {
                        this
                    }
                }
                .rippleClickable(onClickAction = { onClick() }),
            tint = tint
        )
    }
    is ActionsUiModel.AvatarItem -> UserAvatarFromModel(
        uiModel = avatar,
        modifier = modifier
            .clip(CircleShape)
            .rippleClickable(onClickAction = { onClick() })
    )
}

/** A click with the theme ripple; disabled items take no clicks. */
private fun Modifier.rippleClickable(enabled: Boolean = true, onClickAction: () -> Unit) =
    clickable(enabled = enabled, onClick = onClickAction)
