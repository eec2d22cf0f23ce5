/*
 * Draws a page from a GalneTecUiModel. A Scaffold holds one or two full-width buttons in its
 * bottom bar, and its body stacks a nav bar, a square illustration, a tag and centered title,
 * subtitle and caption texts. Data flows one way, from the model into the UI. The only local state
 * is a busy flag that shows the first button as loading while its suspend click handler runs. The
 * caption and the second button are drawn only when their model fields are non-null.
 */
package galnetec

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.background.BackgroundBox
import app.background.Transition
import app.background.Background
import app.theme2.AppThemeLocal
import app.theme2.AppTheme
import app.ui.sections.DrawUiModel
import app.ui.tag.Tag
import app.ui.tag.TagBackground
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import kotlinx.coroutines.launch
import ui.button.KButtonSize
import ui.button.KButtonThemeColors
import ui.button.LegacyButton
import ui.button.ColoredButton

@Composable
fun GalneTecScreen(
    uiModel: GalneTecUiModel,
) {
    // The bottom bar is laid out by the Scaffold, and its height comes back to the body through
    // the content padding used on the Box below.
    Scaffold(
        bottomBar = {
            BackgroundBox(
                modifier = Modifier.fillMaxWidth(),
                background = Background.Surface,
                transition = Transition.NONE
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Remembered, so the flag survives recomposition. It lives in the bottom bar's
                    // composition and drives the first button's isLoading.
                    val busyState = remember {
                        mutableStateOf(false)
                    }
                    // This scope is tied to the composition, so the suspend click handler runs off
                    // the click callback without blocking it and is cancelled if the screen leaves
                    // composition.
                    val scope = rememberCoroutineScope()

                    LegacyButton(
                        title = uiModel.button1Text,
                        modifier = Modifier.fillMaxWidth(),
                        size = KButtonSize.smallSize(),
                        isLoading = busyState.value,
                        onClick = {
                            scope.launch {
                                // The order matters: the flag is set before awaiting button1Click
                                // and cleared after it returns, so the loading state covers the
                                // whole suspend call.
                                busyState.value = true
                                uiModel.button1Click()
                                busyState.value = false
                            }
                        },
                    )

                    // The second button appears only when button2Text is non-null. Its click
                    // handler is passed through as is, with no busy state.
                    uiModel.button2Text?.let {
                        ColoredButton(
                            title = it,
                            modifier = Modifier.fillMaxWidth(),
                            themeColors = KButtonThemeColors.transparentPreset(),
                            size = KButtonSize.smallSize(),
                            onClick = uiModel.button2Click,
                        )
                    }
                }
            }
        },
        containerColor = AppTheme.colors.background.secondary,
    ) {
        // Only the bottom inset from the Scaffold is applied, so the content does not sit under
        // the bottom bar. The top is handled by statusBarsPadding on the inner Column.
        Box(
            modifier = Modifier.padding(bottom = it.calculateBottomPadding()),
        ) {
            // Backdrop illustration, shown only in the light theme
            if (AppThemeLocal.current == AppTheme.LIGHT) {
                // This image is drawn before the Column and outside its statusBarsPadding, so it
                // sits behind the content and reaches the top of the Box.
                Image(
                    painter = painterResource(R.drawable.illustration_galnetec_background),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
            }

            Column(
                modifier = Modifier.statusBarsPadding(),
            ) {
                // The nav bar comes first in the Column, so it sits just below the status bar
                // inset.
                DrawUiModel(uiModel = uiModel.navBarUiModel)

                Column(
                    modifier = Modifier.padding(horizontal = 32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // fillMaxWidth and aspectRatio(1f) make the illustration square. weight(1f)
                    // lets it take only the height left after the texts are measured, so a tall
                    // text block shrinks it.
                    Image(
                        painter = painterResource(uiModel.imgRes),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .weight(1f),
                    )

                    // The tag colours are fixed here, not taken from the model.
                    Tag(
                        text = uiModel.tagText,
                        textColor = ThemeColor.textOnColor,
                        background = TagBackground.Solid(ThemeColor.surfaceAccentPink),
                        modifier = Modifier.padding(top = 8.dp),
                    )

                    // Title
                    Text(
                        text = uiModel.titleText.toAnnotatedString(LocalContext.current),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        color = AppTheme.colors.text.primary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.title,
                    )

                    // The subtitle uses the same primary colour and top spacing as the title, but
                    // in the subtitle text style.
                    Text(
                        text = uiModel.subtitleText.toAnnotatedString(LocalContext.current),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        color = AppTheme.colors.text.primary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.subtitle,
                    )

                    // The caption is optional. When present it uses the tertiary text colour,
                    // which sets it apart from the title and subtitle.
                    uiModel.captionText?.let { caption ->
                        Text(
                            text = caption.toAnnotatedString(LocalContext.current),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 12.dp),
                            color = AppTheme.colors.text.tertiary,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.body,
                        )
                    }

                    // The padding on an otherwise empty Spacer gives a 16dp gap below the last
                    // text.
                    Spacer(modifier = Modifier.padding(bottom = 16.dp))
                }
            }
        }
    }
}
