/*
 * Draws an offboarding screen entirely from one OffboardingAdultInFamilyUiModel and keeps no state
 * of its own. A Scaffold puts a nav bar with a back button on top, an image, title and subtitle in
 * the body, and a description with one action button in the bottom bar. Every text is a UiText
 * resolved against the current Context during composition. Both user actions are plain callbacks
 * taken from the model, so what back and the button do is decided wherever the model is built.
 */
package offboarding.adultinfamily

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.background.Background
import app.background.BackgroundBox
import ui.button.ColoredButton
import ui.button.KButtonSize
import ui.button.KButtonThemeColors
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.ui.sections.DrawUiModel
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import ui.theme.KardTheme

/**
 * Because the model is a data class, passing an instance that differs in any field, such as
 * buttonIsLoading, changes the input and redraws the screen with it.
 */
@Composable
fun OffboardingAdultInFamilyScreen(
    uiModel: OffboardingAdultInFamilyUiModel,
) = Scaffold(
    topBar = {
        DrawUiModel(
            KNavBarUiModel(
                ActionsUiModel.ActionButton(
                    onClick = uiModel.onBackAction
                )
            ),
            Modifier.statusBarsPadding()
        )
    },
    content = { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding),
        ) {
            // Modifier order matters here: size fixes a 175 dp box, clip and background fill that
            // whole circle, and the last padding insets the drawable by 12 dp inside it, so the
            // icon is drawn 151 dp across on the colored disc. The leading 8 dp padding sits
            // outside the circle.
            Image(
                painter = painterResource(R.drawable.kds_ic_close_family_border),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally)
                    .size(175.dp)
                    .clip(CircleShape)
                    .background(KardTheme.color.onSurfacePrimaryEmphasis2)
                    .padding(12.dp),
                contentScale = ContentScale.Crop,
            )
            // Horizontal and top padding are chained as two modifiers, so the title is inset 40 dp
            // on each side and sits 24 dp below the image.
            Text(
                text = uiModel.title.toAnnotatedString(LocalContext.current),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(top = 24.dp),
                color = KardTheme.color.textPrimary,
                textAlign = TextAlign.Center,
                style = KardTheme.typography.titleLarge,
            )
            // Same layout as the title but only 8 dp below it, in the secondary color and
            // paragraph style.
            Text(
                text = uiModel.subtitleText.toAnnotatedString(LocalContext.current),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(top = 8.dp),
                color = KardTheme.color.textSecondary,
                textAlign = TextAlign.Center,
                style = KardTheme.typography.paragraphLarge,
            )
        }
    },
    bottomBar = {
        BackgroundBox(
            background = Background.CustomColor(ThemeColor.surfaceSecondary)
        ) {
            // spacedBy puts 16 dp between description and button; the description's own 8 dp
            // bottom padding adds to that, giving 24 dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = uiModel.descriptionText.toAnnotatedString(LocalContext.current),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    color = KardTheme.color.textPrimary,
                    textAlign = TextAlign.Center,
                    style = KardTheme.typography.paragraphLarge,
                )
                // While isLoading is true the button shows progress; clicks still go to
                // buttonClickAction as ColoredButton handles them.
                ColoredButton(
                    title = uiModel.buttonLabel,
                    modifier = Modifier.fillMaxWidth(),
                    themeColors = KButtonThemeColors.primaryPreset(),
                    size = KButtonSize.smallSize(),
                    isLoading = uiModel.buttonIsLoading,
                    onClick = uiModel.buttonClickAction,
                )
            }
        }
    },
    containerColor = KardTheme.color.background,
)
