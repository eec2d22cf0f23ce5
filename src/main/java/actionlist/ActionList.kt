/*
 * Renders an ActionListUiModel as a column of sections 16dp apart. Each Group section becomes a
 * column of rows, drawn on a clipped, surface-coloured card when its card flag is true. ActionRow
 * lays each row out as icon, title and trailing end. Loader is the only variant of each of these,
 * so every row shows shimmering placeholder shapes.
 */
package actionlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import io.shimmer

/** A list of action rows (an icon, a title and an end mark), grouped in sections. */
data class ActionListUiModel(val sections: List<Section>) {
    /**
     * ActionList's when handles only Group, so a new subclass needs its own branch there.
     */
    sealed class Section {
        /** Rows shown together; [card] draws them on one rounded surface. */
        data class Group(val rows: List<ActionRowUiModel>, val card: Boolean) : Section()
    }
}

/** One action row. */
data class ActionRowUiModel(
    val icon: ActionRowIcon,
    val title: ActionRowTitle,
    val trailing: ActionRowTrailing,
)

/** The row's icon: while loading, a round placeholder. */
sealed class ActionRowIcon {
    object Loader : ActionRowIcon()
}

/** The row's title: while loading, a placeholder line. */
sealed class ActionRowTitle {
    object Loader : ActionRowTitle()
}

/** The row's end: while loading, a small placeholder. */
sealed class ActionRowTrailing {
    object Loader : ActionRowTrailing()
}

@Composable
fun ActionList(uiModel: ActionListUiModel, modifier: Modifier = Modifier) {
    // spacedBy puts the 16dp gap between sections only. Rows inside a section get no gap from it.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        uiModel.sections.forEach { section ->
            when (section) {
                is ActionListUiModel.Section.Group -> Column(
                    modifier = if (section.card) {
                        // Clip comes before background, so the surface colour is painted inside
                        // the medium shape's rounded corners. In the other order the corners would
                        // stay square.
                        Modifier
                            .fillMaxWidth()
                            .clip(AppTheme.shapes.medium)
                            .background(AppTheme.colors.surface.primary)
                    } else Modifier.fillMaxWidth()
                ) {
                    // Rows follow list order with no spacing of their own, because each row's 16dp
                    // padding separates them. An empty rows list leaves an empty column.
                    section.rows.forEach { ActionRow(it) }
                }
            }
        }
    }
}

@Composable
private fun ActionRow(row: ActionRowUiModel) {
    // The children are centred vertically, so the 24dp icon, the 12dp title bar and the 16dp end
    // mark share one axis.
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (row.icon) {
            // RoundedCornerShape(50) sets each corner to 50 percent, which turns the 24dp square
            // into a circle.
            ActionRowIcon.Loader -> Box(Modifier.size(24.dp).clip(RoundedCornerShape(50)).shimmer())
        }
        when (row.title) {
            // weight(1f) gives the title whatever width the icon and the end mark leave, which
            // pushes the end mark to the row's end.
            ActionRowTitle.Loader -> Box(Modifier.weight(1f).padding(horizontal = 16.dp)) {
                // The bar is a fixed 140dp wide, so its length does not follow the row width. Its
                // 50 percent corners on a 12dp height give a 6dp radius.
                Box(Modifier.height(12.dp).width(140.dp).clip(RoundedCornerShape(50)).shimmer())
            }
        }
        when (row.trailing) {
            ActionRowTrailing.Loader -> Box(Modifier.size(16.dp).clip(RoundedCornerShape(50)).shimmer())
        }
    }
}
