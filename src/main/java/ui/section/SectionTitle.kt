/*
 * Draws a one-line section header row: an uppercased title that fills the remaining width,
 * followed by an optional end element chosen by the type of uiModel.end. Text and icon colors come
 * from the brand-on-color palette when onBrand is set and from the primary palette otherwise.
 */
package ui.section

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getTypography

@Composable
public fun SectionTitle(uiModel: SectionTitleUiModel, modifier: Modifier = Modifier) {
    val context: Context = LocalContext.current
    // Kotlin's uppercase() is locale-invariant, so a title uppercases the same way on every device
    // locale.
    val titleText: String = uiModel.title.getPlainText(context).uppercase()
    val textStyle = getTypography().sectionTitle
    val textColorVal: Color = if (uiModel.onBrand) getColors().text.brandOnColor else getColors().text.primary
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
    ) {
        // weight(1f, fill = true) measures the end element first and gives the title only the
        // width left over, so a long title is ellipsized instead of pushing the end element out of
        // the row.
        Text(
            text = titleText,
            modifier = Modifier.weight(1f, true),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle.copy(color = textColorVal),
        )
        // The else branch covers a null end, so no end element is drawn.
        when (val ending = uiModel.end) {
            is SectionTitleUiModel.SectionTitleEnd.IconEnd -> {
                val endIconColor: Color = if (uiModel.onBrand) getColors().icon.brandOnColor else getColors().icon.primary
                // The 16dp icon is centred vertically even though the row aligns children to the
                // top; a null contentDescription makes screen readers skip it.
                Image(
                    painter = painterResource(ending.icon),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp).align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(endIconColor),
                )
            }
            is SectionTitleUiModel.SectionTitleEnd.LinkEnd -> {
                // a link end carries no link to render
                throw NullPointerException()
            }
            is SectionTitleUiModel.SectionTitleEnd.TextEnd -> {
                val endTextCT: String = ending.text.getPlainText(context)
                val endTextColorVal: Color = if (uiModel.onBrand) getColors().text.brandOnColor else getColors().text.primary
                val endStyle = getTypography().sectionEnd
                // The end text has no weight, so it keeps its natural width beside the title.
                Text(
                    text = endTextCT,
                    style = endStyle.copy(color = endTextColorVal),
                )
            }
            else -> { }
        }
    }
}
