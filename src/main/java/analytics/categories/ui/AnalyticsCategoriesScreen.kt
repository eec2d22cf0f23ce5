/*
 * Draws the analytics categories screen: a Scaffold whose toolbar shows the header with a back
 * arrow, above a vertically scrolling column that centres a 200 dp chart over the category list
 * group. Every piece of content comes from one AnalyticsCategoriesUiModel, and the only callback,
 * back navigation, is passed to ToolbarWithTitle and bound to the arrow icon. The Scaffold's inner
 * paddings go on the outer Box, so the scrolling content starts below the toolbar.
 */
package analytics.categories.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.obnerel.ShowObneRel
import listgroup.ListGroup
import app.theme2.colors
import app.theme2.getTypography
import app.ui.text.UiText
import eu.ralnovik.android.R

@Composable
fun CategoriesScreen(uiModel: AnalyticsCategoriesUiModel, onBackButtonClick: () -> Unit) {
    Scaffold(
        topBar = { ToolbarWithTitle(title = uiModel.header, onBackClick = onBackButtonClick) },
        containerColor = colors.background.primary
    ) { paddings ->
        Box(Modifier.fillMaxWidth().padding(paddings)) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // One 32 dp value sets both the gap above the chart and the gap between the chart
                // and the list.
                val chartPadding = 32.dp
                ShowObneRel(
                    uiModel.obneRelUiModel,
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = chartPadding)
                        .size(200.dp)
                )
                // Padding comes before fillMaxWidth, so the list fills the width left inside the 8
                // dp side margins rather than the full column width.
                ListGroup(
                    uiModel.listGroupUiModel,
                    Modifier
                        .padding(top = chartPadding, bottom = 16.dp)
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth()
                )
            }
        }
    }
}

@Composable
fun ToolbarWithTitle(
    title: UiText,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // statusBarsPadding is applied before height, so the 44 dp row sits below the status bar inset
    // instead of being squeezed into it.
    Row(
        modifier.statusBarsPadding().height(44.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description, so screen readers skip the arrow; clickable follows size and
        // padding, so the touch area is just the 32 dp icon, not the 16 dp start gap.
        Icon(
            painterResource(R.drawable.ic_back_left),
            contentDescription = null,
            tint = colors.icon.primary,
            modifier = Modifier
                .padding(start = 16.dp)
                .size(32.dp)
                .clickable { onBackClick() },
        )
        // The end padding balances the left side: 16 dp gap + 32 dp icon + 16 dp text start
        // padding = 64 dp, so text centred inside the weighted space also sits centred on the row.
        Text(
            text = title.getPlainText(LocalContext.current),
            style = getTypography().headline.copy(color = colors.text.primary),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(start = 16.dp, end = 64.dp)
                .weight(1f)
        )
    }
}
