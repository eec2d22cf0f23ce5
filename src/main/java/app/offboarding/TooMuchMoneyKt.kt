/*
 * Draws the body of the too-much-money bottom sheet from an OffboardingTooMuchMoneyInfosUiModel.
 * From top to bottom it shows an emoji image, a centred title, one InfoListItem row per list entry
 * and a centred footer. TooMuchMoneyContent owns the sheet's shape, background and outer padding.
 * InfoListItem draws a single row with a circular icon and a label.
 */
package app.offboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.colorsOld
import app.theme2.shapes
import app.theme2.typography
import eu.ralnovik.android.R

/**
 * Has no state of its own and takes all content from the model. An empty list leaves the middle
 * column without rows, but the title and footer still show.
 */
@Composable
fun TooMuchMoneyContent(
    model: OffboardingTooMuchMoneyInfosUiModel
) {
    // UiText needs a Context to become an AnnotatedString, so the composition's Context is read
    // once and used for the title and the footer.
    val context = LocalContext.current
    // Padding comes after clip and background, so the 24dp inset lies inside the coloured area.
    // The second padding adds 8dp at the bottom, for 32dp there in total.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            // Only the top corners are rounded
            .clip(
                RoundedCornerShape(
                    topStart = shapes.bottomSheet.topStart,
                    topEnd = shapes.bottomSheet.topEnd,
                    bottomEnd = CornerSize(0.dp),
                    bottomStart = CornerSize(0.dp)
                )
            )
            .background(colorsOld.backgroundPrimary1)
            .padding(all = 24.dp)
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image is decorative, so it has no content description. It is centred even though the
        // column aligns its children to the start.
        Image(
            painter = painterResource(id = R.drawable.emoji_too_much_money),
            contentDescription = null,
            modifier = Modifier
                .size(56.dp)
                .align(Alignment.CenterHorizontally)
        )
        Text(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            text = model.title.toAnnotatedString(context),
            style = typography.title,
            color = colorsOld.textPrimary,
            textAlign = TextAlign.Center
        )
        // spacedBy puts 16dp only between rows, not before the first or after the last. The 8dp
        // horizontal padding plus the outer 24dp indents each row 32dp from the sheet's sides.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            model.list.forEach {
                InfoListItem(model = it)
            }
        }
        Text(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            text = model.footer.toAnnotatedString(context),
            style = typography.caption,
            color = colorsOld.textSecondary1,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun InfoListItem(model: OffboardingTooMuchMoneyInfosListItem, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier order sets the look: size fixes 48dp, clip and background make a filled circle,
        // and the 12dp padding then leaves the icon drawn in the inner 24dp.
        Image(
            painter = painterResource(id = model.icon),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(colorsOld.backgroundSecondary1)
                .padding(12.dp)
        )
        // weight(1f) gives the label all the width left after the 48dp icon and the 16dp gap, so
        // long labels wrap inside the row.
        Text(
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f),
            text = model.label.toAnnotatedString(context),
            style = typography.body,
            color = colorsOld.textPrimary
        )
    }
}
