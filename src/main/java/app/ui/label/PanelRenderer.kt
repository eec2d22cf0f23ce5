/*
 * Composables that turn label models into themed Compose text, plus a shimmering loading
 * placeholder. Badge, card and header each convert their model text using the current Android
 * context, then pick a typography role and a theme text color. They hand the result to
 * renderTextBlock or renderLabel, which turn the size into a line limit and an overflow mode. Card
 * and header stack their two texts in a start-aligned, top-arranged Column. Nothing is kept
 * between calls, so every recomposition rebuilds the strings and styles.
 */
package app.ui.label

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getTypography
import io.shimmer

/**
 * Shows one model text in the body style with the primary color; the size rule comes from
 * renderTextBlock.
 */
@Composable
fun renderBadge(
    uiModel: LabelStart.Badge,
    size: LabelItemUiModel.Size,
    modifier: Modifier = Modifier,
) {
    // The context is read in composable scope because toAnnotatedString takes it as an argument.
    val ctx = LocalContext.current
    val text = uiModel.text.toAnnotatedString(ctx)
    val style = getTypography().body.copy(
        color = getColors().text.primary,
    )

    renderTextBlock(text, style, size, modifier)
}

/**
 * Label sits above description and both get the same size, so a non-WRAP card is at most two
 * lines, each ellipsized on its own.
 */
@Composable
fun renderCard(
    uiModel: LabelContent.LabelDescription,
    size: LabelItemUiModel.Size,
    modifier: Modifier = Modifier,
) {
    val ctx = LocalContext.current
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier,
    ) {
        val primaryText = uiModel.label.toAnnotatedString(ctx)
        val primaryStyle = getTypography().body.copy(
            color = getColors().text.primary,
        )

        renderTextBlock(primaryText, primaryStyle, size)

        val secondaryText = uiModel.description.toAnnotatedString(ctx)
        // The secondary style and color set the description apart from the label above it.
        val secondaryStyle = getTypography().bodySecondary.copy(
            color = getColors().text.secondary,
        )
        renderTextBlock(secondaryText, secondaryStyle, size)
    }
}

// Two shimmering placeholder bars: one full width, one short.
@Composable
fun renderDivider(
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Compose caps corner radii at half the shorter side, so a 9 dp radius on a 9 dp bar gives
        // fully rounded ends.
        val cornerRadius = 9.dp
        val shape = RoundedCornerShape(cornerRadius)

        // The clip comes before the shimmer so the shimmer is drawn inside the rounded shape.
        Box(
            Modifier.height(9.dp)
                .fillMaxWidth()
                .clip(shape)
                .shimmer(),
        )

        // Fixed 104 dp width, so this bar stays short whatever the container width.
        Box(
            Modifier.height(9.dp)
                .width(104.dp)
                .clip(shape)
                .shimmer(),
        )
    }
}

// WRAP lets the text span any number of lines; otherwise it is cut to one ellipsized line.
@Composable
fun renderLabel(
    text: String,
    style: TextStyle,
    size: LabelItemUiModel.Size,
    modifier: Modifier = Modifier,
) {
    val overflow = when (size) {
        LabelItemUiModel.Size.WRAP -> TextOverflow.Clip
        else -> TextOverflow.Ellipsis
    }
    val maxLines = when (size) {
        LabelItemUiModel.Size.WRAP -> Int.MAX_VALUE
        else -> 1
    }

    Text(
        text = text,
        style = style,
        overflow = overflow,
        maxLines = maxLines,
        modifier = modifier,
    )
}

/**
 * Same size rule as renderLabel, but it takes an AnnotatedString so spans survive; change both
 * together to keep plain and styled text consistent.
 */
@Composable
fun renderTextBlock(
    text: AnnotatedString,
    style: TextStyle,
    size: LabelItemUiModel.Size,
    modifier: Modifier = Modifier,
) {
    val overflow = when (size) {
        LabelItemUiModel.Size.WRAP -> TextOverflow.Clip
        else -> TextOverflow.Ellipsis
    }
    val maxLines = when (size) {
        LabelItemUiModel.Size.WRAP -> Int.MAX_VALUE
        else -> 1
    }

    Text(
        text = text,
        style = style,
        overflow = overflow,
        maxLines = maxLines,
        modifier = modifier,
    )
}

@Composable
fun renderHeader(
    uiModel: LabelContent.TitleLabel,
    size: LabelItemUiModel.Size,
    modifier: Modifier = Modifier,
) {
    val ctx = LocalContext.current
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier,
    ) {
        // The title drops any styling by using plain text; Kotlin's uppercase() is
        // locale-invariant.
        val title = uiModel.title.getPlainText(ctx).uppercase()
        val titleStyle = getTypography().label.copy(
            color = getColors().text.secondary,
        )

        val subtitle = uiModel.label.toAnnotatedString(ctx)
        val subtitleStyle = getTypography().body.copy(
            color = getColors().text.primary,
        )

        // The 4 dp bottom padding is the only gap between the title and the subtitle.
        renderLabel(title, titleStyle, size, Modifier.padding(bottom = 4.dp))
        renderTextBlock(subtitle, subtitleStyle, size)
    }
}
