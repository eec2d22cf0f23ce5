/*
 * Draws the top-up recap screen from a TopupRecapUiModel: a back nav bar, an optional avatar and
 * title, the list items, and a validate button at the bottom, with a snackbar overlaid. The label
 * parameter drives the snackbar, and once it has been shown and goes away, snackBarDismiss tells
 * the caller so it can clear the label. isGPay decides whether validation goes through a Google
 * Pay button or a plain button, and both call the model's onValidate.
 */
package topup2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import app.theme2.getAppTheme
import app.theme2.getColorsOld
import app.theme2.getTypography
import app.avatar2.AvatarComposables.UserAvatar
import app.avatar2.Size2
import ui.button.ColoredButton
import ui.button.KButtonSize
import com.google.pay.button.ButtonTheme
import com.google.pay.button.ButtonType
import com.google.pay.button.PayButton
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors
import eu.ralnovik.android.R
import kotlinx.coroutines.launch
import app.ui.label.RenderUiModel
import app.ui.sections.ActionsUiModel
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text3.TextFactory
import app.ui.text.UiText

@Composable
fun TopupRecapScreen(
    model: TopupRecapUiModel,
    label: UiText?,
    snackBarDismiss: () -> Unit,
    onBack: () -> Unit,
    ) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so the same host survives recomposition; the snackbar coroutine and the
    // SnackbarHost below must share it.
    val repository = remember { SnackbarHostState() }
    // Keyed on label: a new label disposes the previous effect, cancelling its job, and starts a
    // fresh one; leaving the composition cancels it too.
    DisposableEffect(label) {
        val job = scope.launch {
            if (label != null) {
                repository.showSnackbar(label.getPlainText(context))
                // showSnackbar suspends until the snackbar is dismissed or times out, so this runs
                // only afterwards; if the job is cancelled first, the callback is skipped.
                snackBarDismiss()
            }
        }
        onDispose { job.cancel() }
    }

    Box {
        // background is applied before systemBarsPadding so the colour also fills behind the
        // system bars, while the content is inset and then scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.resolveBaseColor(getColorsOld(), model.background))
                .systemBarsPadding()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DrawUiModel(
                KNavBarUiModel(
                    startItem = ActionsUiModel.ActionButton(
                        onClick = { onBack() },
                    ),
                    tint = model.navBarTint,
                ),
            )
            // The avatar appears only when fullName is non-null; avatarUrl is passed as its label
            // argument.
            model.fullName?.let { name ->
                UserAvatar(name, Size2.XXLarge, label = model.avatarUrl)
            }
            model.title?.let { title ->
                Text(
                    text = title.getPlainText(context),
                    modifier = Modifier.padding(top = 12.dp, bottom = 16.dp),
                    color = getColorsOld().textPrimary,
                    style = getTypography().title2Bold,
                )
            }
            // Each item gets 16dp top and side padding, spacing consecutive items 16dp apart.
            model.items.forEach { list ->
                RenderUiModel(uiModel = list, modifier = Modifier.padding(top = 16.dp).padding(horizontal = 16.dp))
            }
            Spacer(modifier = Modifier.weight(1f))
            // PayButton is always enabled and has no loading state, so validateIsLoading only
            // affects the ColoredButton path.
            if (model.isGPay) {
                PayButton(
                    onClick = model.onValidate,
                    allowedPaymentMethods = model.allowedCardMethods,
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .fillMaxWidth()
                        .padding(bottom = 32.dp),
                    theme = when (getAppTheme()) {
                        // The button theme is inverted against the app theme, e.g. a light app
                        // gets the dark Pay button.
                        AppTheme.LIGHT -> ButtonTheme.Dark
                        AppTheme.DARK -> ButtonTheme.Light
                    },
                    type = ButtonType.Pay,
                    radius = 24.dp,
                    enabled = true,
                )
            } else {
                ColoredButton(
                    title = TextFactory.resourceTextNoArgs(
                        R.string.common_validate,
                    ),
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .fillMaxWidth()
                        .padding(bottom = 32.dp),
                    themeColors = model.buttonTheme,
                    size = KButtonSize.smallSize(),
                    isLoading = model.validateIsLoading,
                    onClick = model.onValidate,
                )
            }
        }
        // Declared after the Column inside the Box, so the snackbar draws over the content, pinned
        // to the bottom centre.
        SnackbarHost(
            hostState = repository,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 8.dp)
                .padding(bottom = 32.dp)
                .fillMaxWidth(),
        ) { data ->
            Snackbar(snackbarData = data)
        }
    }
}
