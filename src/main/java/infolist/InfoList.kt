/*
 * Describes a list as sections of row groups, where each row has a start, a middle and an end
 * slot. Every slot type has a single Loader variant, so each row renders as shimmer placeholders.
 * InfoList lays out the sections 16dp apart and hands each row to InfoRow, which draws the three
 * slots side by side.
 */
package infolist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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

/** A list of information rows (a label and its value), grouped in sections. */
data class InfoListUiModel(val sections: List<Section>) {
    /**
     * Group is the only subtype, and InfoList's when lists only that branch, so a new section type
     * needs a branch there too.
     */
    sealed class Section {
        /** Rows shown together; [card] draws them on one rounded surface. */
        data class Group(val rows: List<InfoRowUiModel>, val card: Boolean) : Section()
    }
}

/** One information row: what it shows at its start, in its middle and at its end. */
data class InfoRowUiModel(
    val leading: InfoRowLeading,
    val content: InfoRowContent,
    val trailing: InfoRowTrailing,
    val style: Style,
    val onClick: (() -> Unit)?,
) {
    /**
     * LOADER is the only style, and InfoRow never reads the style.
     */
    enum class Style { LOADER }
}

/** The row's start: while loading, a round placeholder. */
sealed class InfoRowLeading {
    object Loader : InfoRowLeading()
}

/** The row's label and value: while loading, two placeholder lines. */
sealed class InfoRowContent {
    object Loader : InfoRowContent()
}

/** The row's end: while loading, a short placeholder. */
sealed class InfoRowTrailing {
    object Loader : InfoRowTrailing()
}

@Composable
fun InfoList(uiModel: InfoListUiModel, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        uiModel.sections.forEach { section ->
            when (section) {
                is InfoListUiModel.Section.Group -> Column(
                    modifier = if (section.card) {
                        Modifier
                            .fillMaxWidth()
                            .clip(AppTheme.shapes.medium)
                            .background(AppTheme.colors.surface.primary)
                    } else Modifier.fillMaxWidth()
                ) {
                    section.rows.forEach { InfoRow(it) }
                }
            }
        }
    }
}

@Composable
private fun InfoRow(row: InfoRowUiModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(row.onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each slot's when has one Loader branch, so a new variant of any slot needs a matching
        // branch here.
        when (row.leading) {
            // RoundedCornerShape(50) means 50 percent, so this 40dp square becomes a circle. On
            // the 12dp bars below, the same shape gives rounded pill ends.
            InfoRowLeading.Loader -> Box(Modifier.size(40.dp).clip(RoundedCornerShape(50)).shimmer())
        }
        when (row.content) {
            // weight(1f) gives the text placeholders all the width left over after the start and
            // end slots, which pushes the end placeholder to the row's edge.
            InfoRowContent.Loader -> Column(Modifier.weight(1f).padding(horizontal = 16.dp)) {
                Box(Modifier.height(12.dp).width(120.dp).clip(RoundedCornerShape(50)).shimmer())
                Box(Modifier.padding(top = 8.dp).height(12.dp).width(80.dp).clip(RoundedCornerShape(50)).shimmer())
            }
        }
        when (row.trailing) {
            InfoRowTrailing.Loader -> Box(Modifier.height(12.dp).width(40.dp).clip(RoundedCornerShape(50)).shimmer())
        }
    }
}
