/*
 * Renders a Compose top-up screen entirely from a TopupAmountUiModel and three caller callbacks.
 * The screen stacks a nav bar, an amount display with an optional warning banner, an optional
 * incentive card, a number pad or an amount picker, a select model, and a Google Pay or coloured
 * validate button. Input is passed out through onAmountClicked, onBackClicked and
 * onValidateClicked, and the screen never writes back to the model. Each new model may carry a
 * snackbar message, which a coroutine shows in a SnackbarHost drawn by TopUpSnackbar. An optional
 * KDialogUiModel adds a dialog over the whole screen.
 */
package topup2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.google.pay.button.ButtonTheme
import com.google.pay.button.ButtonType
import com.google.pay.button.PayButton
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors
import kotlinx.coroutines.launch
import app.payment2.AmountDisplay
import app.theme2.getColorsOld
import ui.button.ColoredButton
import app.kdialog.KDialog
import app.kdialog.KDialogUiModel
import app.ui.item.NumberPadForModel
import app.ui.sections.KNavBarUiModel
import app.ui.sections.DrawUiModel
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.ListItemAction
import app.picker.picker
import select.KSelectModel
import app.ui.text.UiText
import app.theme2.AppTheme
import app.theme2.getAppTheme
import androidx.compose.ui.text.AnnotatedString
import app.ui.text3.pxToDp
import app.ui.text3.TextFactory.resourceTextWithArgs

// Snackbar content shown by the screen's SnackbarHost
@Composable
fun TopUpSnackbar(snackbarData: SnackbarData) {
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        shape = AppTheme.shapes.medium
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface.primary)
                .padding(horizontal = 16.dp, vertical = 32.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Modifier order matters here: clip comes before background, so the backdrop is a
            // circle, because RoundedCornerShape(100) means 100 percent corners; the final 8dp
            // padding shrinks only the drawing inside it, so the icon is 40 - 2*8 = 24dp.
            Image(
                painter = painterResource(R.drawable.illustration_warning),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(40.dp)
                    .clip(RoundedCornerShape(100))
                    .background(AppTheme.colors.background.secondary)
                    .padding(8.dp)
            )
            Text(
                text = snackbarData.visuals.message,
                color = AppTheme.colors.text.primary,
                style = AppTheme.typography.body
            )
        }
    }
}

/**
 * Holds no screen logic of its own beyond a few remembered flags; what is shown, enabled and
 * selected comes from uiModel, and every user action is forwarded to a callback.
 */
@Composable
fun TopUpScreen(
    uiModel: TopupAmountUiModel,
    onAmountClicked: (String) -> Unit,
    onBackClicked: () -> Unit,
    onValidateClicked: () -> Unit,
    dialogData: KDialogUiModel? = null
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on keyboardUiModel, so any new keyboard model resets this flag to whether one is
    // present; further down it chooses between the number pad and the picker.
    val isAvatarVisible = remember(uiModel.keyboardUiModel) { mutableStateOf(uiModel.keyboardUiModel != null) }
    // Keyed on isButtonEnabled and passed as `enabled` to whichever validate button is shown, so
    // true lets that button take taps.
    val freezeTouch = remember(uiModel.isButtonEnabled) { mutableStateOf(uiModel.isButtonEnabled) }
    // Height of the amount display in dp, used to place the helper banner above it
    val onAvatarFailed = remember { mutableStateOf(0) }
    // showIncentive is compared with `== true` below, so a null value hides the incentive card
    // just as false does.
    val showIncentiveRow = remember(uiModel.showIncentive) { mutableStateOf(uiModel.showIncentive) }
    val context = LocalContext.current

    // Keyed on uiModel, so every model that is not equal to the previous one launches a new job;
    // showSnackbar suspends while its snackbar is up, and cancelling the job when the next model
    // arrives or the screen leaves also takes that snackbar off the host, so a stale message is
    // not left showing.
    DisposableEffect(uiModel) {
        val job = coroutineScope.launch {
            uiModel.snackBarMsg?.let { message ->
                snackbarHostState.showSnackbar(message.getPlainText(context))
            }
        }

        onDispose {
            job.cancel()
        }
    }

    // Copied into a local val so the null check in the keyboard branch can smart-cast it to
    // non-null for NumberPadForModel.
    val keyboardUiModel = uiModel.keyboardUiModel
    // Background comes before systemBarsPadding, so the resolved colour fills the area under the
    // system bars while the content is inset from them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.resolveBaseColor(getColorsOld(), uiModel.background))
            .systemBarsPadding()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The avatar action is added only when childFullName is non-null; otherwise that slot
            // is passed as null.
            DrawUiModel(
                KNavBarUiModel(
                    ActionsUiModel.ActionButton(onClick = onBackClicked),
                    CollapsibleTitle.Title(UiText.ResourceText(uiModel.title)),
                    uiModel.childFullName?.let { ListItemAction.Avatar(it, uiModel.childAvatar) },
                    uiModel.navBarTint
                )
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.weight(1f))
                // The warning banner and the amount display share this Box, and both are centred
                // in it; the banner is spaced from the display by the display's measured height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                ) {
                    // The bottom padding is the display height plus 8dp; on the first frame the
                    // stored height is still 0, so the padding is 8dp until onGloballyPositioned
                    // reports a size and triggers recomposition. For a 120dp display the padding
                    // becomes 128dp. ic_union is painted after the 16dp side padding, so the
                    // painted shape stretches over the text area and is inset 16dp on each side.
                    uiModel.warning?.let { helperText ->
                        Box(
                            modifier = Modifier
                                .padding(bottom = (onAvatarFailed.value + 8).dp)
                                .wrapContentSize()
                                .padding(horizontal = 16.dp)
                                .paint(
                                    painterResource(R.drawable.ic_union),
                                    contentScale = ContentScale.FillBounds,
                                    colorFilter = ColorFilter.tint(AppTheme.colors.icon.primary)
                                )
                                .align(Alignment.Center)
                        ) {
                            Text(
                                text = helperText.getPlainText(LocalContext.current),
                                modifier = Modifier
                                    .padding(horizontal = 24.dp)
                                    .align(Alignment.Center)
                                    .padding(bottom = 8.dp),
                                color = AppTheme.colors.text.onColor,
                                style = AppTheme.typography.caption
                            )
                        }
                    }
                    // With the incentive on, the label is two-coloured: the helper text, or an
                    // empty string, in secondary, then " + " and the incentive string in brand.
                    // With no helper text it reads " + " followed by that string. Without the
                    // incentive, the label is the plain helper text, or null when there is none.
                    val label = if (uiModel.showIncentive == true) {
                        buildAnnotatedString {
                            withStyle(SpanStyle(color = AppTheme.colors.text.secondary)) {
                                append(uiModel.helperText?.getPlainText(context) ?: "")
                            }
                            withStyle(SpanStyle(color = AppTheme.colors.text.brand)) {
                                append(" + " + stringResource(R.string.topup_incentive_amount))
                            }
                        }
                    } else {
                        uiModel.helperText?.let { AnnotatedString(it.getPlainText(context)) }
                    }
                    // The measured height in pixels goes through pxToDp and toInt(), which
                    // truncates, so 120.7 is stored as 120; writing the state recomposes the
                    // banner padding.
                    AmountDisplay(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .onGloballyPositioned { coordinates ->
                                onAvatarFailed.value = pxToDp(coordinates.size.height).toInt()
                            },
                        amount = uiModel.amount,
                        label = label,
                        amountStyle = uiModel.amountTheme
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                // The incentive card formats its message with childFullName, falling back to an
                // empty string when the name is null.
                if (showIncentiveRow.value == true) {
                    Card(
                        modifier = Modifier
                            .padding(horizontal = 32.dp)
                            .padding(bottom = 16.dp),
                        shape = AppTheme.shapes.medium
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(AppTheme.colors.surface.primary)
                                .padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.illustration_topup_info),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 16.dp)
                                    .size(56.dp)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(AppTheme.colors.background.brand)
                                    .padding(8.dp)
                            )
                            Text(
                                text = resourceTextWithArgs(
                                    R.string.topup_incentive_amount_info,
                                    uiModel.childFullName ?: ""
                                ).getPlainText(LocalContext.current),
                                color = AppTheme.colors.text.primary,
                                style = AppTheme.typography.body
                            )
                        }
                    }
                }
                // The number pad needs both the remembered flag and a non-null keyboard model; if
                // either is missing, the picker is shown and each tapped item's string goes to
                // onAmountClicked.
                if (isAvatarVisible.value && keyboardUiModel != null) {
                    NumberPadForModel(
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .padding(horizontal = 32.dp),
                        model = keyboardUiModel
                    )
                } else {
                    picker(
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .padding(horizontal = 32.dp),
                        picker = uiModel.amountPicker,
                        selectedItem = uiModel.selectedItem,
                        onClick = { onAmountClicked(it) }
                    )
                }
                KSelectModel(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .padding(horizontal = 32.dp),
                    model = uiModel.selectModel
                )
                // The Google Pay button's theme is the opposite of the app theme, so it is dark on
                // a light screen and light on a dark one. Both button branches share the same
                // enabled flag and call onValidateClicked.
                if (uiModel.isGpay) {
                    PayButton(
                        onClick = onValidateClicked,
                        allowedPaymentMethods = uiModel.allowedCardMethods,
                        modifier = Modifier
                            .padding(horizontal = 32.dp)
                            .fillMaxWidth()
                            .padding(bottom = 32.dp),
                        theme = when (getAppTheme()) {
                            AppTheme.LIGHT -> ButtonTheme.Dark
                            AppTheme.DARK -> ButtonTheme.Light
                        },
                        type = ButtonType.Pay,
                        radius = 24.dp,
                        enabled = freezeTouch.value
                    )
                } else {
                    ColoredButton(
                        title = uiModel.buttonLabel,
                        modifier = Modifier
                            .padding(horizontal = 32.dp)
                            .fillMaxWidth()
                            .padding(bottom = 32.dp),
                        themeColors = uiModel.buttonColors,
                        enabled = freezeTouch.value,
                        onClick = onValidateClicked
                    )
                }
            }
        }
        // Placed in the outer Box after the Column, so snackbars are drawn over the bottom of the
        // content rather than pushing it up.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            snackbar = { TopUpSnackbar(it) }
        )
    }
    // Emitted outside the Box, and present only while the caller passes a non-null dialogData;
    // closing it is left to the caller supplying null again.
    dialogData?.let { dialog ->
        KDialog(
            model = dialog
        ) {
            // Dismissing calls the model's positive callback, if any, with an empty callback.
            dialog.positiveBtnCallback?.invoke {}
        }
    }
}
