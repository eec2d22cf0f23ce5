package app.hub

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.unit.dp
import app.theme2.getColorsOld
import app.theme2.getShapes
import app.theme2.getTypography
import app.ui.clickable.safeRippleClickable
import app.ui.label.KListUiModel
import app.ui.label.RenderUiModel
import eu.ralnovik.android.R

/**
 * The hub's feature tiles, one grid cell each; a Hidden feature gets no tile.
 */
internal fun LazyGridScope.featureListItems(uiModel: HubFeatureListUiModel) {
    val shown = uiModel.list.filter { it.availability != HubFeatureUiModel.Availability.Hidden }
    items(shown.size, itemContent = featureListItemContent(shown))
}

/**
 * One feature tile: its title over its background colour and image; a Locked feature shows a
 * padlock. Tapping it runs the feature's action.
 */
@Composable
internal fun HubFeatureTile(uiModel: HubFeatureUiModel, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .padding(8.dp)
            .fillMaxWidth()
            .height(120.dp)
            .clip(getShapes().medium)
            .background(uiModel.backgroundColor)
            .safeRippleClickable(enabled = true, onClick = uiModel.onClickAction)
    ) {
        DrawableImage(uiModel.imageRes, Modifier.align(Alignment.BottomEnd))
        Text(
            text = uiModel.title.getPlainText(LocalContext.current),
            modifier = Modifier.align(Alignment.TopStart).padding(12.dp),
            style = getTypography().body.copy(color = getColorsOld().textPrimary)
        )
        if (uiModel.status == HubFeatureUiModel.Status.Locked) {
            DrawableImage(R.drawable.ic_padlock, Modifier.align(Alignment.TopEnd).padding(12.dp))
        }
    }
}

/** A drawable of any kind (shapes included, which painterResource cannot draw). */
@Composable
private fun DrawableImage(@DrawableRes res: Int, modifier: Modifier) {
    AndroidView(factory = { ImageView(it) }, modifier = modifier, update = { it.setImageResource(res) })
}

/**
 * The hub's list under the tiles ([KListUiModel]: headers and item lists) as one full-width cell.
 */
internal fun LazyGridScope.ListContent(uiModel: KListUiModel, span: Int, modifier: Modifier) {
    item(span = { GridItemSpan(span) }) {
        RenderUiModel(uiModel, modifier)
    }
}
