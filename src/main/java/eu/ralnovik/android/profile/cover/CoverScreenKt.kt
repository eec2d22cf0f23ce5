/*
 * Draws the cover-picker screen from a CoverUiState: a Scaffold whose top bar carries a back
 * button wired to the state's onBackClickAction, with a body chosen by the state's subtype. Data
 * shows the selectable covers and Loading shows placeholder rows. Both body branches use the same
 * padding, 16dp spacing and 1.6 aspect ratio, so placeholders take the same layout the real covers
 * will fill.
 */
package eu.ralnovik.android.profile.cover

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.coverpicker.CoverPickerUiItem
import app.coverpicker.CoverPickerPlaceholder
import app.theme2.colorsOld
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText.DynamicString
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import kaleidoscope.theme.KaleidoscopeColorsOld

@Composable
fun CoverContent(state: CoverViewModel.CoverUiState) {
    // The top bar reads onBackClickAction from the base state, so back navigation works in both
    // Loading and Data.
    Scaffold(
        topBar = {
            DrawUiModel(
                uiModel = KNavBarUiModel(
                    startItem = ActionsUiModel.ActionButton(onClick = state.onBackClickAction),
                    middleItem = CollapsibleTitle.Title(DynamicString(
                        value = "Choix de l’arrière-plan",
                        htmlFormat = true
                    )),
                    tint = ThemeColor.iconPrimary
                ), modifier = Modifier.fillMaxWidth()
            )
        },
        containerColor = colorsOld.screenBackground
    ) { paddingValues ->
        val contentPadding = Modifier
            .padding(paddingValues)
            .padding(16.dp)
        // Branches on the state's subtype. The else branch draws an empty body.
        when (state) {
            is CoverViewModel.CoverUiState.Data -> {
                CoversList(
                    state = state,
                    modifier = contentPadding,
                )
            }
            is CoverViewModel.CoverUiState.Loading -> {
                LoadingIndicator(modifier = contentPadding)
            }
            else -> Unit
        }
    }
}

@Composable
fun CoversList(state: CoverViewModel.CoverUiState.Data, modifier : Modifier = Modifier) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Keying items by model.id lets Compose keep each row's identity when a new Data state
        // changes only which cover is selected.
        itemsIndexed(items = state.covers, key = { _, model -> model.id }) { _,  model ->
            CoverPickerUiItem(model, Modifier.aspectRatio(1.6f))
        }
    }
}

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The placeholder count is fixed at five, independent of how many covers later load.
        items(5) {
            CoverPickerPlaceholder(Modifier.aspectRatio(1.6f))
        }
    }
}

// The screen's background in the theme's palette: the primary background.
private val KaleidoscopeColorsOld.screenBackground get() = backgroundPrimary1
