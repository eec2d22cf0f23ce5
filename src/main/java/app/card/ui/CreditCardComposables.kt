/*
 * Draws one payment card as a fixed-ratio box: a background image, an optional tag, a logo and a
 * scheme icon. An activated card shows the holder name and number. A card that is not activated
 * shows a lock badge and two placeholder bars in that spot. A blocked card replaces the design's
 * background, logo and text colour and tints the scheme icon. Otherwise every resource and colour
 * comes from the model's design. Of the model's flags, only blocked, expired and activated are
 * read here.
 */
package app.card.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.designsystem.tag.Tag
import app.designsystem.tag.TagStyle
import app.theme2.AppTheme
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolve

@Composable
internal fun CreditCard(model: KCreditCardUiModel, modifier: Modifier = Modifier) {
    // Blocked overrides the design for both the background and the logo.
    val backgroundResource = if (model.blocked) R.drawable.illustration_card_blocked else model.design.backgroundRes
    val logoResource = if (model.blocked) R.drawable.kard_logo_white else model.design.logoRes
    // The when is used as a value, so it must cover every Card.Scheme; only VISA uses a
    // design-specific icon.
    val schemeResource = when (model.scheme) {
        Card.Scheme.MASTERCARD -> R.drawable.ic_mastercard
        Card.Scheme.VISA -> model.design.visaIconRes
        Card.Scheme.CB, Card.Scheme.UNKNOW -> R.drawable.logo_card_scheme_fallback
    }
    // This colour is resolved only in the activated branch, where the name and number are drawn.
    val textColorOverlay: ThemeColor = if (model.blocked) ThemeColor.textPrimaryOnColor1 else model.design.textColor
    // A null value leaves the scheme image in its own colours; only blocked cards tint it.
    val textColorAccessoryOverlay = if (model.blocked) {
        AppTheme.colors.schemeTint
    } else {
        null
    }

    // A ratio of 1.65 sizes height from width, so a width of 330dp gives a height of 200dp.
    // Clipping runs before paint so the background follows the card shape, and FillBounds
    // stretches the image to fill the box.
    Box(
        modifier = modifier
            .aspectRatio(1.65f)
            .clip(AppTheme.shapes.card)
            .paint(painterResource(backgroundResource), contentScale = ContentScale.FillBounds)
    ) {
        // Copying the tag into a local val lets the null check smart-cast it.
        val tag = model.info.tag
        if (tag != null) {
            // Expired cards tint the tag surfaceBlack instead of the design accent, at 0.15.
            Tag(
                tag,
                style = TagStyle.Tinted(
                    if (model.expired) ThemeColor.surfaceBlack else model.design.accentColor,
                    0.15f
                ),
                modifier = Modifier
                    .padding(start = 24.dp, top = 24.dp)
                    .align(Alignment.TopStart)
            )
        }

        // The lock badge and the placeholder bars appear only here, and the name and number only
        // in the activated block below, so exactly one of the two shows in the bottom-start slot.
        if (!model.activated) {
            // Padding comes after the background, so the 56dp circle is filled and the icon sits
            // 10dp inside it, in 36dp. RoundedCornerShape(100) is a percent value, which makes a
            // circle.
            Image(
                painter = painterResource(R.drawable.ic_default_lock_2),
                contentDescription = null,
                modifier = Modifier
                    .shadow(40.dp, ambientColor = Color(0x4D000000), spotColor = Color(0x4D000000))
                    .size(56.dp)
                    .clip(RoundedCornerShape(100))
                    .align(Alignment.Center)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                AppTheme.colors.lockBackground,
                                AppTheme.colors.lockBackground.copy(alpha = 0.8f)
                            )
                        )
                    )
                    .padding(10.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.lockIcon)
            )

            // Placeholder bars shown instead of the holder name and card number
            Column(
                modifier = Modifier
                    .padding(start = 24.dp, bottom = 24.dp)
                    .width(IntrinsicSize.Max)
                    .align(Alignment.BottomStart)
            ) {
                // Both bars are 11dp high with a 42dp radius, giving pill-shaped ends; the widths
                // 56dp and 93dp stand in for the name and the number.
                Box(
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .clip(RoundedCornerShape(42.dp))
                        .background(AppTheme.colors.resolve(model.design.accentColor).copy(alpha = 0.15f))
                        .width(56.dp)
                        .height(11.dp)
                )
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(42.dp))
                        .background(AppTheme.colors.resolve(model.design.accentColor).copy(alpha = 0.15f))
                        .width(93.dp)
                        .height(11.dp)
                )
            }
        }

        // The logo is fixed at 33 by 38dp in the top-right corner.
        Image(
            painter = painterResource(logoResource),
            contentDescription = "Acme logo",
            modifier = Modifier
                .padding(top = 24.dp, end = 24.dp)
                .align(Alignment.TopEnd)
                .size(33.dp, 38.dp)
        )

        // When the filter is null (every non-blocked card), no tint is applied.
        Image(
            painter = painterResource(schemeResource),
            contentDescription = "Scheme icon",
            modifier = Modifier
                .padding(end = 24.dp, bottom = 24.dp)
                .align(Alignment.BottomEnd),
            colorFilter = textColorAccessoryOverlay?.let { ColorFilter.tint(it) }
        )

        if (model.activated) {
            // IntrinsicSize.Max makes the column as wide as its wider text line.
            Column(
                modifier = Modifier
                    .padding(start = 24.dp, bottom = 24.dp)
                    .width(IntrinsicSize.Max)
                    .align(Alignment.BottomStart)
            ) {
                Text(
                    text = model.info.fullName,
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = AppTheme.colors.resolve(textColorOverlay),
                    style = AppTheme.typography.subtitle
                )
                Text(
                    text = model.info.cardNumber,
                    modifier = Modifier,
                    color = AppTheme.colors.resolve(textColorOverlay),
                    style = AppTheme.typography.body
                )
            }
        }
    }
}
