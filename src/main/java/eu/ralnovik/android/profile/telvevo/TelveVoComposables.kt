/*
 * Composables for the badge screen: TelveVoScreen draws a top bar whose back button runs the
 * state's onBackAction, then picks the body by state type, a two-column badge grid for Data and a
 * centered loader for Loading.
 */
package eu.ralnovik.android.profile.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import telvevo.ui.TelveVoItem
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.loading.ColoredLoader
import app.ui.sections.DrawUiModel
import app.ui.sections.ActionsUiModel.ActionButton
import app.ui.sections.CollapsibleTitle.Title
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText.DynamicString
import app.theme2.AppTheme

@Composable
fun TelveVoScreen(state: TelveVoViewModel.UiState) {
	// The top bar takes statusBarsPadding so it sits below the status bar, and the body gets the
	// Scaffold's paddingValues so it starts below the top bar.
	Scaffold(
		topBar = {
			DrawUiModel(
				uiModel = KNavBarUiModel(
					startItem = ActionButton(onClick = state.onBackAction),
					middleItem = Title(title = DynamicString("Mes badges", true)),
					tint = ThemeColor.iconPrimary,
				),
				modifier = Modifier.statusBarsPadding(),
			)
		},
		containerColor = AppTheme.colors.background.primary,
	) { paddingValues ->
		when (state) {
			is TelveVoViewModel.UiState.Data -> BadgeGrid(state = state, modifier = Modifier.padding(paddingValues))
			is TelveVoViewModel.UiState.Loading -> EmptyPlaceholder(modifier = Modifier.padding(paddingValues))
			else -> {}
		}
	}
}

@Composable
fun BadgeGrid(
	state: TelveVoViewModel.UiState.Data,
	modifier: Modifier = Modifier,
) {
	LazyVerticalGrid(
		columns = GridCells.Fixed(2),
		modifier = modifier,
		verticalArrangement = Arrangement.spacedBy(24.dp),
	) {
		// Full-width items before and after the badges
		item(span = { GridItemSpan(maxLineSpan) }) {
			Spacer(modifier = Modifier.height(24.dp))
		}
		// Each badge fills one cell, so with two columns badges pair up row by row; an odd count
		// leaves the last row half filled, e.g. five badges give three rows.
		items(state.kardyBadges) { badge ->
			TelveVoItem(badge)
		}
		item(span = { GridItemSpan(maxLineSpan) }) {
			Spacer(modifier = Modifier.height(24.dp))
		}
	}
}

@Composable
fun EmptyPlaceholder(modifier: Modifier = Modifier) {
	Box(modifier = modifier.fillMaxSize()) {
		// The loader is 50dp tall and centered in a box that fills the padded body.
		ColoredLoader(
			color = AppTheme.colorsOld.iconPurple1,
			modifier = Modifier.height(50.dp).align(Alignment.Center),
		)
	}
}
