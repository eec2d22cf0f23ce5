/*
 * Builds a full-screen information page from a SimpleInformationTemplateUiModel. A Scaffold hands
 * the whole model to GridItemBuilder inside a gradient BackgroundBox as its bottom bar. Its
 * scrolling body shows the nav bar, a square image area, a centred title and body text, then
 * optional caller content. The model's isParent flag switches every colour, every gradient and the
 * body text style between two schemes, so both branches must be kept in step when a new element is
 * added.
 */
package app.navigation2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import app.background.Background
import app.background.BackgroundBox
import app.theme2.getColors
import app.theme2.getGradients
import app.theme2.getTypography
import app.ui.sections.DrawUiModel
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors

/**
 * The caller's modifier is applied only to the Scaffold, not to the inner column.
 */
@Composable
fun SimpleInformationTemplate(
    model: SimpleInformationTemplateUiModel,
    modifier: Modifier = Modifier,
    extraContent: @Composable (() -> Unit)? = null,
) {
    Scaffold(
        modifier = modifier,
        bottomBar = {
            BackgroundBox(background = Background.CustomGradient(themeColor = if (model.isParent) {
                // Parent screens get the subtlest brand background behind the bottom bar, and
                // child screens get the boldest.
                ThemeColor.backgroundBrandSubtlest
            } else {
                ThemeColor.backgroundBrandBoldest
            })) {
                GridItemBuilder(model)
            }
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(
                        start = innerPadding.calculateStartPadding(LocalLayoutDirection.current),
                        end = innerPadding.calculateEndPadding(LocalLayoutDirection.current),
                    )
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            if (model.isParent) {
                                // Start and end insets are applied before this gradient, and top
                                // and bottom insets after it, so the gradient fills the area
                                // behind the top and bottom bars but stops at the side insets.
                                getGradients().parentBackground
                            } else {
                                getGradients().childBackground
                            },
                        ),
                    )
                    // The bottom inset is shortened by 24.dp so the content reaches under the bottom bar.
                    .padding(
                        top = innerPadding.calculateTopPadding(),
                        bottom = innerPadding.calculateBottomPadding() - 24.dp,
                    )
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The nav bar tint follows isParent and is passed as a ThemeColor name on a copy
                // of navBarUiModel, so the model held by the caller keeps its own tint.
                val color = if (model.isParent) {
                    ThemeColor.textPrimary
                } else {
                    ThemeColor.textPrimaryOnColor1
                }
                DrawUiModel(
                    uiModel = model.navBarUiModel.copy(
                        tint = color,
                    ),
                )
                // This spacer and the one after the image have equal weights, so any free height
                // is shared evenly above and below the image box.
                Spacer(modifier = Modifier.weight(1f))
                // The box is a square whose side is the column width minus 48.dp; on a 360.dp wide
                // screen it is 312.dp on each side.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth()
                        .aspectRatio(1f),
                ) {
                    // Either image may be null; when both are null the box still takes up its
                    // square space, empty.
                    model.fullImage?.let { image ->
                        Image(
                            painter = painterResource(id = image),
                            contentDescription = "full",
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                    // The mini image is drawn after the full image, so it lies on top, inset 56.dp
                    // on every side; in a 312.dp box it fills the central 200.dp square.
                    model.miniImage?.let { image ->
                        Image(
                            painter = painterResource(id = image),
                            contentDescription = "mini",
                            modifier = Modifier.fillMaxSize().padding(56.dp),
                        )
                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                // Title and body are each inset 32.dp on both sides, so they wrap 64.dp narrower
                // than the column; their colour names are resolved against getColors() rather than
                // passed directly.
                Text(
                    text = model.title.toAnnotatedString(context = LocalContext.current),
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 32.dp),
                    color = ThemeColors.resolveColor(
                        colors = getColors(),
                        colorName = if (model.isParent) {
                            ThemeColor.textPrimary
                        } else {
                            ThemeColor.textOnColor
                        },
                    ),
                    textAlign = TextAlign.Center,
                    style = getTypography().title3Bold,
                )
                // Besides the colour, isParent also picks the body text weight: medium for parent
                // screens, semibold for child screens.
                Text(
                    text = model.content.toAnnotatedString(context = LocalContext.current),
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(horizontal = 32.dp),
                    color = ThemeColors.resolveColor(
                        colors = getColors(),
                        colorName = if (model.isParent) {
                            ThemeColor.textPrimary
                        } else {
                            ThemeColor.textOnColor
                        },
                    ),
                    textAlign = TextAlign.Center,
                    style = if (model.isParent) {
                        getTypography().body1Medium
                    } else {
                        getTypography().body1SemiBold
                    },
                )
                // Caller content sits under the body text. The following 24.dp spacer matches the
                // 24.dp taken off the bottom padding: with an inset P, the padding P − 24 plus the
                // 24.dp spacer gives P, so at full scroll the last element stops at the full
                // bottom inset.
                extraContent?.invoke()
                Spacer(modifier = Modifier.height(24.dp))
            }
        },
    )
}
