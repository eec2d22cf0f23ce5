/*
 * Renders a day-of-week or day-of-month selector as a grid of tappable cells. DayPicker builds the
 * cell models for the given frequency, marks the one at selectedDay, and hands them to DayRows,
 * which lays them out seven per row. DayRows keeps the chosen id in saveable state, highlights
 * that cell, and reports each tap through onClick with the frequency and the cell's 0-based id.
 */
package solravik.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.extensions.capitalize
import app.theme2.colorsOld
import app.theme2.shapes
import app.theme2.typography
import app.ui.clickable.safeRippleClickable
import java.text.DateFormatSymbols
import java.util.Locale

@Composable
public fun DayPicker(
  modifier: Modifier = Modifier,
  type: RecurrenceFrequency,
  selectedDay: Int = 0,
  onClick: (RecurrenceFrequency?, String) -> Unit
) {
  // Keyed on type, so the saved value is re-initialised whenever a different frequency is passed
  // in.
  val selectionType by rememberSaveable(type) { mutableStateOf(type) }
  val days = if (selectionType == RecurrenceFrequency.WEEK) {
    DateFormatSymbols(Locale.getDefault()).shortWeekdays
      .filter { it.isNotEmpty() }
      .toMutableList()
      .apply {
        // shortWeekdays starts at Sunday once the empty index-0 entry is filtered out. Appending
        // the first name and then dropping it turns [Sun, Mon, …, Sat] into [Mon, …, Sat, Sun], so
        // id "0" is Monday and "6" is Sunday.
        add(get(0))
        removeFirst()
      }
      .filter { it.isNotEmpty() }
      .mapIndexed { index, name ->
        val dayLabel = name.take(2).capitalize()
        SolraVikDayUIModel(
          id = index.toString(),
          label = dayLabel,
          isSelected = (selectedDay == index)
        )
      }
  } else {
    (0..27)
      .map { index ->
        SolraVikDayUIModel(
          id = index.toString(),
          label = (index + 1).toString(),
          isSelected = selectedDay == index
        )
      }
  }
  DayRows(modifier = modifier, days = days, onClick = onClick, type =type)
}

@Composable
public fun DayRows(
  modifier: Modifier = Modifier,
  days: List<SolraVikDayUIModel>,
  onClick:(RecurrenceFrequency?,String)->Unit,
  type:RecurrenceFrequency?=null,
  selectedDay: Int = 0
) {
  // Starts from the first model flagged as selected, or "" when none is, which matches no id and
  // leaves every cell unhighlighted. Because the key is the list's contents, a new selectedDay or
  // type resets it.
  val selectedId = rememberSaveable(days) { mutableStateOf(days.firstOrNull { it.isSelected }?.id ?: "") }

  // Chunk the list to make it into a grid
  // 7 represents items/ columns
  val weeks = remember(days) { days.chunked(7) }
  val context = LocalContext.current

  Column(
    modifier = modifier
      .fillMaxWidth()
      .clip(shapes.rounded)
      .background(colorsOld.backgroundSecondary1)
      .padding(horizontal = 14.dp, vertical = 14.dp)
  ) {
    weeks.forEach { daysOfWeek ->
      Row(
        modifier = Modifier.padding(vertical = 2.dp)
      ) {
        daysOfWeek.forEach { item ->
          val isSelected = selectedId.value == item.id
          val bgColor = if (isSelected) colorsOld.backgroundPurple1 else colorsOld.backgroundSecondary1
          val textColor = if (isSelected) colorsOld.textPrimaryOnColor1 else colorsOld.textPrimary

          Text(
            text = item.label.getPlainText(context),
            modifier = Modifier
              .padding(horizontal = 2.dp)
              .weight(1f)
              .sizeIn(minWidth = 40.dp)
              .clip(shapes.rounded)
              .background(bgColor)
              .safeRippleClickable {
                // Updating local state first makes the highlight move immediately, even if the
                // caller never changes selectedDay.
                selectedId.value = item.id
                // The id is the 0-based index, so tapping the cell labelled "15" sends "14".
                onClick(type,item.id)
              }
              .padding(vertical = 10.dp),
            style = typography.body,
            textAlign = TextAlign.Center,
            color = textColor,
            maxLines = 1
          )
        }
      }
    }
  }
}
