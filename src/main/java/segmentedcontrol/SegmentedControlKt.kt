/*
 * Renders a segmented control from a UI model. SegmentedControl passes the selection, size and
 * colors to an inner overload, supplying TabRow as the indicator and one SegmentedControlItem per
 * item. TabRow takes the tab positions it receives, springs a padded indicator between them and
 * fades the dividers around the selection, while each item animates its own tint. Selection is
 * hoisted: a click only reports its index through onSelectItem, and the view changes only when the
 * model's selectedItemIndex does.
 */
package segmentedcontrol

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.zIndex
import app.theme2.getShapes

@Composable
fun SegmentedControl(uiModel: SegmentedControlUiModel, modifier: Modifier = Modifier) {
  // The clip and the height from the size style apply to the whole control; divider is left empty
  // because TabRow draws its own dividers.
  SegmentedControl(
    selectedItemIndex = uiModel.selectedItemIndex,
    modifier = modifier
      .clip(getShapes().medium)
      .height(uiModel.size.height),
    backgroundColor = uiModel.colors.backgroundColor,
    indicator = { items ->
      TabRow(
        selectedIndex = uiModel.selectedItemIndex,
        style = uiModel.size,
        colors = uiModel.colors,
        tabs = items,
      )
    },
    divider = {},
  ) {
    // Items get zIndex 2f against the indicator's 1f, which puts them above it where they share a
    // parent layout.
    uiModel.items.forEachIndexed { index, item ->
      SegmentedControlItem(
        selected = index == uiModel.selectedItemIndex,
        item = item,
        style = uiModel.size,
        colors = uiModel.colors,
        modifier = Modifier
          .clip(getShapes().medium)
          .clickable {
            uiModel.onSelectItem(index)
          }
          .zIndex(2f),
      )
    }
  }
}

@Composable
internal fun TabRow(
  selectedIndex: Int,
  style: SegmentedControlSize,
  colors: KSegmentedControlColors,
  tabs: List<TabPosition>,
) {
  val transition = updateTransition(selectedIndex, label = "Tab indicator")
  // The edge on the side of the movement springs faster, so the indicator stretches while moving
  val indicatorStart by transition.animateDp(
    transitionSpec = {
      if (initialState < targetState) spring(stiffness = 200f) else spring(stiffness = 1500f)
    },
  ) {
    // Each target index must be a valid position in tabs, or the lookup throws.
    tabs[it].left
  }
  val indicatorEnd by transition.animateDp(
    transitionSpec = {
      if (initialState < targetState) spring(stiffness = 1500f) else spring(stiffness = 200f)
    },
  ) {
    val tab = tabs[it]
    tab.left + tab.width
  }

  val indicatorPadding = style.padding
  // Example: a tab at left 100dp with width 100dp and padding 4dp gives offset 104dp and width
  // 92dp; a height of 40dp gives 32dp.
  val indicatorWidth = indicatorEnd - indicatorStart - 2 * indicatorPadding
  val indicatorOffset = indicatorStart + indicatorPadding
  val indicatorHeight = style.height - 2 * indicatorPadding

  // There is one divider per tab, at its right edge, so divider i lies between tab i and tab i+1.
  val dividerPositions = tabs.map { it.left + it.width }
  // Example: with tab 1 selected, dividers 0 and 1 at its two edges hide and all others show,
  // including the one at the last tab's right edge.
  dividerPositions.forEachIndexed { index, position ->
    // Dividers next to the selected segment are hidden
    AnimatedVisibility(
      visible = index != selectedIndex && index + 1 != selectedIndex,
      enter = fadeIn(),
      exit = fadeOut(),
    ) {
      // Filling and then wrapping to CenterStart centers the 16dp line vertically at the start,
      // and the offset moves it to the tab edge.
      Box(
        Modifier
          .fillMaxSize()
          .wrapContentSize(Alignment.CenterStart)
          .offset(x = position)
          .height(16.dp)
          .width(1.dp)
          .background(colors.dividerColor)
      )
    }
  }

  Box(
    Modifier
      .fillMaxSize()
      .wrapContentSize(Alignment.CenterStart)
      .offset(x = indicatorOffset)
      .width(indicatorWidth)
      .height(indicatorHeight)
      .clip(getShapes().medium)
      .background(colors.indicatorColor)
      .zIndex(1f)
  )
}

@Composable
internal fun SegmentedControlItem(
  selected: Boolean,
  item: KSegmentedControlItemUiModel,
  style: SegmentedControlSize,
  colors: KSegmentedControlColors,
  modifier: Modifier = Modifier,
) {
  // One animated tint drives both the icon and the text, so a selection change fades them
  // together.
  val tint by animateColorAsState(if (selected) colors.selectedItemTint else colors.unselectedItemTint)
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    val icon = item.icon
    if (icon != null) {
      Icon(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier
          .padding(end = 4.dp)
          .size(style.iconSize),
        tint = tint,
      )
    }
    // The label is resolved to a string with the current context before the optional uppercasing.
    var text = item.label.getPlainText(LocalContext.current)
    if (style.shouldUppercase) {
      text = text.uppercase()
    }
    Text(
      text = text,
      style = style.textStyle.copy(color = tint),
    )
  }
}
