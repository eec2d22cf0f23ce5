/*
 * Renders a recap screen entirely from a BrireFenUiModel. BrireFenContent builds a Material3
 * Scaffold whose bottom bar holds a full-width button wired to onClickAction. Its body shows a nav
 * bar with a back action, an illustration, a fixed title, the model's subtitle, its details list
 * and its total amount item. The body takes only the bottom padding from the scaffold, so it stays
 * clear of the button bar, and handles the top inset itself.
 */
package brirefen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.background.Background
import app.background.BackgroundBox
import app.background.Transition
import ui.button.ColoredButton
import ui.button.KButtonSize.KButtonSizeDefaults
import eu.ralnovik.android.R
import app.ui.label.ItemView
import app.ui.label.RenderUiModel
import app.ui.sections.ActionsUiModel
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography
import androidx.compose.foundation.layout.statusBarsPadding

/**
 * Wraps the button in a Surface background box with no transition, so the bottom bar paints its
 * own background over the scaffold's container color.
 */
@Composable
private fun TransparentScaffoldContent(uiModel: BrireFenUiModel){
    BackgroundBox(
        modifier = Modifier.fillMaxWidth(),
        background = Background.Surface,
        transition = Transition.NONE,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            ColoredButton(
                title = UiText.ResourceText(R.string.yearly_plan_recap_button),
                modifier = Modifier.fillMaxWidth(),
                size = KButtonSizeDefaults.smallSize(),
                onClick = uiModel.onClickAction,
            )
        }
    }
}

/**
 * paddingValues comes from the Scaffold, and only its bottom part is used, so the column ends
 * above the button bar.
 */
@Composable
private fun RecapBodyContent(uiModel: BrireFenUiModel, paddingValues: PaddingValues){
    // statusBarsPadding wraps the base Modifier before the padding calls, so it comes first in
    // the chain.
    Column(
        modifier = Modifier.statusBarsPadding()
            .padding(bottom = paddingValues.calculateBottomPadding())
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The nav bar has only a start item, and its button calls onBackAction.
        DrawUiModel(
            uiModel = KNavBarUiModel(
                startItem = ActionsUiModel.ActionButton(
                    onClick = uiModel.onBackAction
                )
            )
        )
        Image(
            painter = painterResource(R.drawable.illustration_brirefen),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
        )
        // The title always uses the same string resource, resolved with the current context; only
        // the subtitle below changes with the model.
        Text(
            text = UiText.ResourceText(R.string.yearly_plan_recap_title).toAnnotatedString(
                LocalContext.current
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp)
                .padding(horizontal = 16.dp),
            color = colors.text.primary,
            textAlign = TextAlign.Center,
            style = typography.title,
        )
        Text(
            text = uiModel.subtitle.toAnnotatedString(
                LocalContext.current
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .padding(horizontal = 16.dp),
            color = colors.text.secondary,
            textAlign = TextAlign.Center,
            style = typography.body,
        )

        // The 32 dp top padding separates the details list from the texts above; the total amount
        // follows 16 dp below it.
        RenderUiModel(
            uiModel = uiModel.detailsList,
            modifier = Modifier.padding(top = 32.dp)
        )

        // Padding comes before background in the chain, so the 16 dp gap stays outside the
        // medium-shaped surface fill.
        ItemView(
            item = uiModel.totalAmount,
            modifier = Modifier
                .padding(top = 16.dp)
                .background(
                    color = colors.surface.primary,
                    shape = shapes.medium
                )
        )
    }
}

@Composable
fun BrireFenContent(
    uiModel: BrireFenUiModel
){
    // containerColor colors the area behind the body, while the bottom bar draws its own Surface
    // background.
    Scaffold(
        bottomBar = {
            TransparentScaffoldContent(uiModel = uiModel)
        },
        containerColor = colors.background.primary
    ) { paddingValues ->
        RecapBodyContent(uiModel = uiModel, paddingValues = paddingValues)
    }
}
