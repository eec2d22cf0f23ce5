/*
 * Draws the bottom of the profile content screen from its ContentState: three UI-model blocks, a
 * centred row of two social icons wired to the state's callbacks, and the version label. Icon size
 * and touch area are set in renderSocialIcon.
 */
package payment

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.getColorsOld
import app.theme2.getShapes
import app.theme2.getTypography
import app.ui.clickable.safeRippleClickable
import app.ui.label.RenderUiModel
import eu.ralnovik.android.R

@Composable
fun renderFooter(state: ProfileMainViewModel.State.ContentState, modifier: Modifier = Modifier) {
    // Both paddings come before fillMaxWidth, so the content spans the parent's width minus 16dp
    // on each side and starts 24dp down.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Only the second and third blocks get a 16dp top gap, so the first sits directly under
        // the footer's top padding.
        Column {
            RenderUiModel(state.list1UiModel)
            RenderUiModel(state.list2UiModel, Modifier.padding(top = 16.dp))
            RenderUiModel(state.list3UiModel, Modifier.padding(top = 16.dp))
        }
        Row(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            renderSocialIcon(R.drawable.ic_default_instagram, state.onInstagramClick)
            renderSocialIcon(R.drawable.ic_default_tiktok, state.onTiktokClick)
        }

        // The version text is resolved with the current context and upper-cased. Its 32dp bottom
        // padding ends the footer.
        Text(
            text = state.versionNumberText.asString(LocalContext.current).uppercase(),
            modifier = Modifier
                .padding(top = 4.dp, bottom = 32.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = getTypography().caption.copy(color = getColorsOld().textSecondary1)
        )
    }
}

@Composable
fun renderSocialIcon(@DrawableRes iconRes: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The clip comes before the clickable, so the ripple follows the small shape. Because the
    // padding is applied after them, the 12dp on each side of the 24dp icon gives a 48dp tappable
    // area. A null content description leaves the icon unlabelled for screen readers.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = modifier
            .clip(getShapes().small)
            .safeRippleClickable(onClick = onClick)
            .padding(12.dp)
            .size(24.dp),
        tint = getColorsOld().iconSecondary1
    )
}
