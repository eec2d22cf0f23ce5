/*
 * Shows a payment card preview for an onboarding step, built from a NumberlessInfoUiModel. The
 * model supplies the nav bar, the card image, the owner name and the text colour name, and
 * NumberlessInfoActions draws the bottom buttons from the same model. The card is an image with
 * two text lines drawn over it, inside a scrollable column placed between the top and bottom bars.
 */
package app.onboarding2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bottombar.BottomButtonsBar
import app.progress.StepProgressBar
import app.theme2.getColors
import app.theme2.getTypography
import app.ui.sections.DrawUiModel
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor

@Composable
fun CreditCardPreview(
    model: NumberlessInfoUiModel,
) {
    // System back runs the same action as the nav bar's start (back) action. If that action is null,
    // back is consumed and nothing happens.
    BackHandler {
        model.navBarModel.startItem?.onClick?.invoke()
    }
    // Scaffold measures the top and bottom bars and passes their heights in paddingValues. Only
    // the top and bottom values are applied below, so no start or end insets are added.
    Scaffold(
        topBar = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Status bar padding is applied to the nav bar only, so the progress bar sits
                // directly below it.
                DrawUiModel(model.navBarModel, Modifier.statusBarsPadding())
                // Progress is fixed at one half, shown in a 120dp wide bar that the column
                // centres.
                StepProgressBar(
                    progress = 0.5f,
                    modifier = Modifier.width(120.dp)
                )
            }
        },
        bottomBar = {
            BottomButtonsBar {
                NumberlessInfoActions(model)
            }
        },
        containerColor = getColors().surface.primary,
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(
                        top = paddingValues.calculateTopPadding(),
                        bottom = paddingValues.calculateBottomPadding()
                    )
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Intrinsic max width and height size the box to its largest child. When the image
                // is the largest, the text fractions below are fractions of the card's size, less
                // the 16dp vertical padding.
                Box(
                    modifier = Modifier
                        .width(IntrinsicSize.Max)
                        .height(IntrinsicSize.Max)
                        .padding(vertical = 16.dp)
                ) {
                    // The image is drawn first, so both texts paint on top of it.
                    Image(
                        painter = painterResource(model.cardDesign),
                        contentDescription = null
                    )
                    val context = LocalContext.current
                    // Both texts are aligned to the bottom end and begin at the top of their own
                    // area, so the height fraction sets how far down each line starts. In a 200dp
                    // tall box, the owner line starts 30dp down (15%) and the number line starts
                    // 40dp down (20%). A width of 0.7 leaves the left 30% empty, and the end
                    // padding keeps text 16dp from the right edge. Long names end in an ellipsis.
                    Text(
                        text = model.cardOwner.getPlainText(context).uppercase(),
                        modifier = Modifier
                            .fillMaxWidth(0.7f)
                            .fillMaxHeight(0.85f)
                            .align(Alignment.BottomEnd)
                            .padding(end = 16.dp),
                        color = resolveColor(
                            colors = getColors(),
                            colorName = model.cardTextColor
                        ),
                        overflow = TextOverflow.Ellipsis,
                        style = getTypography().headline
                    )
                    // The card number is a fixed string, not read from the model. It uses the same
                    // colour and placement rules as the owner line, with wider letter spacing.
                    Text(
                        text = "**** **** **** 1234",
                        modifier = Modifier
                            .fillMaxWidth(0.7f)
                            .fillMaxHeight(0.8f)
                            .align(Alignment.BottomEnd)
                            .padding(end = 16.dp),
                        color = resolveColor(
                            colors = getColors(),
                            colorName = model.cardTextColor
                        ),
                        overflow = TextOverflow.Ellipsis,
                        style = getTypography().body.copy(letterSpacing = 1.23.sp)
                    )
                }
            }
        }
    )
}
