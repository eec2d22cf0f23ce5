/*
 * Draws a scrolling screen that shows a text block from DalveLixScreenUiModel inside a rounded
 * card, with share and copy buttons pinned at the bottom. Every action is a callback taken from
 * the model, and the screen keeps no state of its own beyond the scroll position. The card content
 * is resolved to annotated text with the current Android context, so the same UiText can be shown
 * here and copied or shared elsewhere.
 */
package app.dalvelix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.background.Background
import app.background.Transition
import app.background.BackgroundBox
import ui.button.KButtonSize
import ui.button.KButtonThemeColors
import ui.button.KButtonUiModel
import ui.button.UiModelButton
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import app.theme2.getColors
import app.theme2.getShapes
import app.theme2.getTypography

@Composable
fun DalveLixScreen(uiModel: DalveLixScreenUiModel) {

    // The bottom bar stays fixed while the body scrolls, and the Scaffold reports its height
    // through paddingValues.
    Scaffold(
        bottomBar = {

            BackgroundBox(
                background = Background.CustomColor(ThemeColor.backgroundPrimary2),
                transition = Transition.FADE_IN
            ) {

                // Share sits above copy, and only the share button gets bottom padding, which
                // leaves a 16dp gap between the two.
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The share button uses the default button size and has no icon.
                    UiModelButton(
                        uiModel = KButtonUiModel(
                            label = UiText.ResourceText(R.string.domicile_salary_button_1),
                            onClick = uiModel.onShareClick
                        ), modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 16.dp)
                            .fillMaxWidth(),
                        themeColors = KButtonThemeColors.quinaryPreset()
                    )
                    // The copy button is the smaller one and carries a copy icon before its label.
                    UiModelButton(
                        uiModel = KButtonUiModel(
                            label = UiText.ResourceText(R.string.domicile_salary_button_2),
                            startIcon = R.drawable.ic_default_copy_paster,
                            onClick = uiModel.onCopyClick
                        ),
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                        themeColors = KButtonThemeColors.quinaryPreset(),
                        size = KButtonSize.smallSize(),
                    )
                }
            }
        },
        containerColor = getColors().background.primary
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        )
        {
            // The nav bar is drawn inside the scrolling column, so it scrolls away with the
            // content.
            DrawUiModel(
                uiModel = KNavBarUiModel(
                    startItem = ActionsUiModel.ActionButton(onClick = uiModel.onBackClick),
                    middleItem = CollapsibleTitle.Title(UiText.ResourceText(R.string.domicile_salary_title))
                )
            )

            // The subtitle is centred and inset by 32dp on each side, with a 4dp gap below the nav
            // bar.
            Text(
                text = UiText.ResourceText(R.string.domicile_salary_subtitle)
                    .toAnnotatedString(LocalContext.current),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 32.dp)
                    .padding(top = 4.dp),
                color = getColors().text.secondary,
                textAlign = TextAlign.Center,
                style = getTypography().body
            )

            // Padding comes before clip and background, so it acts as an outer margin and the fill
            // follows the rounded shape.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 40.dp)
                    .clip(getShapes().medium)
                    .background(getColors().surface.primary)
            ) {
                Text(
                    text = UiText.ResourceText(R.string.domicile_salary_email_title)
                        .toAnnotatedString(LocalContext.current),
                    modifier = Modifier
                        .padding(top = 32.dp, bottom = 24.dp)
                        .padding(horizontal = 32.dp),
                    color = getColors().text.tertiary,
                    style = getTypography().caption
                )

                // The divider is painted in the screen background colour, so it reads as a thin
                // gap between the heading and the content.
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 1.dp,
                    color = getColors().background.primary
                )

                // This text shows the same content that the share and copy callbacks work with.
                Text(
                    text = uiModel.content.toAnnotatedString(LocalContext.current),
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = 32.dp)
                        .padding(horizontal = 32.dp),
                    color = getColors().text.primary,
                    style = getTypography().headline
                )
            }
        }
    }
}
