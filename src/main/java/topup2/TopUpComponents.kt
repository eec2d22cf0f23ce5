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
import app.paybutton.ButtonTheme
import com.google.pay.button.ButtonType
import app.paybutton.PayButton
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.backgroundColor
import kotlinx.coroutines.launch
import app.payment2.AmountDisplay
import button.ButtonStyle
import button.LegacyButton
import app.kdialog.KDialog
import app.kdialog.KDialogUiModel
import keyboard.Keyboard
import app.ui.sections.KNavBarUiModel
import navbar.NavBar
import navbar.NavBarAction
import navbar.NavBarTitle
import navbar.NavBarTrailing
import picker.picker
import select.KSelect
import app.ui.text.UiText
import app.theme2.AppTheme
import theme.ThemeMode
import app.ui.text3.pxToDp
import utils.resourceText

// Snackbar content shown by the screen's SnackbarHost
@Composable
fun TopUpSnackbar(snackbarData: SnackbarData) {
    // Horizontal and bottom padding keep the card off the screen edges when the host is full
    // width.
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        shape = AppTheme.shapes.card
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.cardBackground)
                .padding(horizontal = 16.dp, vertical = 32.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(2131232174),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(40.dp)
                    .clip(RoundedCornerShape(100))
                    .background(AppTheme.colors.iconBackground)
                    .padding(8.dp)
            )
            Text(
                text = snackbarData.visuals.message,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body
            )
        }
    }
}

/**
 * Top-up amount screen. All visible state comes from uiModel, and user actions go back to the
 * caller through the three callbacks. A non-null dialogData shows a KDialog on top of the content.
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

    // Keyed on keyboardUiModel, so this flag is reset each time the keyboard model changes. It
    // starts true only when a keyboard model exists.
    val isAvatarVisible = remember(uiModel.keyboardUiModel) { mutableStateOf(uiModel.keyboardUiModel != null) }
    // Keyed on isButtonEnabled and passed as `enabled` to whichever validate button is shown, so
    // both buttons follow the same flag.
    val freezeTouch = remember(uiModel.isButtonEnabled) { mutableStateOf(uiModel.isButtonEnabled) }
    // Height of the amount display in dp, used to place the helper banner above it
    val onAvatarFailed = remember { mutableStateOf(0) }
    // Keyed on showIncentive. Only a value of exactly true shows the incentive card, so null
    // behaves like false.
    val showIncentiveRow = remember(uiModel.showIncentive) { mutableStateOf(uiModel.showIncentive) }
    val context = LocalContext.current

    // Keyed on uiModel, so every new model cancels the previous job and launches a new one.
    // showSnackbar suspends until the snackbar is dismissed, so cancelling the job also removes a
    // snackbar that is still on screen. A model with a null snackbarMessage shows nothing.
    DisposableEffect(uiModel) {
        val job = coroutineScope.launch {
            uiModel.snackbarMessage?.let { message ->
                snackbarHostState.showSnackbar(message.getString(context))
            }
        }

        onDispose {
            job.cancel()
        }
    }

    val keyboardUiModel = uiModel.keyboardUiModel
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.backgroundColor(uiModel.background))
            .systemBarsPadding()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            NavBar(
                KNavBarUiModel(
                    NavBarAction.Back(onClick = onBackClicked),
                    NavBarTitle.Text(UiText.Plain(uiModel.title)),
                    uiModel.childName?.let { NavBarTrailing.Avatar(it, uiModel.childAvatar) },
                    uiModel.navBarTint
                )
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                ) {
                    uiModel.helperText?.let { helperText ->
                        Box(
                            modifier = Modifier
                                .padding(bottom = (onAvatarFailed.value + 8).dp)
                                .wrapContentSize()
                                .padding(horizontal = 16.dp)
                                .paint(
                                    painterResource(R.drawable.ic_union),
                                    contentScale = ContentScale.FillBounds,
                                    colorFilter = ColorFilter.tint(AppTheme.palette.illustration.tint)
                                )
                                .align(Alignment.Center)
                        ) {
                            Text(
                                text = helperText.getString(LocalContext.current),
                                modifier = Modifier
                                    .padding(horizontal = 24.dp)
                                    .align(Alignment.Center)
                                    .padding(bottom = 8.dp),
                                color = AppTheme.palette.text.onAccent,
                                style = AppTheme.typography.caption
                            )
                        }
                    }
                    // Compared with true because showIncentive can be null; null takes the
                    // plain-label branch.
                    val label = if (uiModel.showIncentive == true) {
                        buildAnnotatedString {
                            withStyle(SpanStyle(color = AppTheme.colors.labelText)) {
                                // A null amountLabel appends an empty string, so the label then
                                // holds only the incentive suffix.
                                append(uiModel.amountLabel?.getString(context) ?: "")
                            }
                            withStyle(SpanStyle(color = AppTheme.colors.incentiveText)) {
                                // The suffix gets its own span so it can use the incentive colour
                                // instead of the label colour.
                                append(" + " + stringResource(R.string.topup_incentive_amount))
                            }
                        }
                    } else {
                        // Without the incentive, the label can be null, and AmountDisplay receives
                        // it as null.
                        uiModel.amountLabel?.getAnnotatedString(context)
                    }
                    AmountDisplay(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .onGloballyPositioned { coordinates ->
                                onAvatarFailed.value = pxToDp(coordinates.size.height).toInt()
                            },
                        amount = uiModel.amount,
                        label = label,
                        amountStyle = uiModel.amountStyle
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                if (showIncentiveRow.value == true) {
                    Card(
                        modifier = Modifier
                            .padding(horizontal = 32.dp)
                            .padding(bottom = 16.dp),
                        shape = AppTheme.shapes.card
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(AppTheme.colors.cardBackground)
                                .padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(2131232186),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 16.dp)
                                    .size(56.dp)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(AppTheme.colors.incentiveIconBackground)
                                    .padding(8.dp)
                            )
                            Text(
                                text = resourceText(
                                    R.string.topup_incentive_amount_info,
                                    uiModel.childName ?: ""
                                ).getString(LocalContext.current),
                                color = AppTheme.colors.textPrimary,
                                style = AppTheme.typography.body
                            )
                        }
                    }
                }
                // The keyboard needs both the flag and a non-null model. Checking keyboardUiModel
                // here also smart-casts it for the call. In every other case the amount picker is
                // shown instead.
                if (isAvatarVisible.value && keyboardUiModel != null) {
                    Keyboard(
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
                        items = uiModel.amountPicker,
                        selected = uiModel.selectedItem,
                        hint = uiModel.pickerHint,
                        onClick = { onAmountClicked(it) }
                    )
                }
                KSelect(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .padding(horizontal = 32.dp),
                    selectModel = uiModel.selectModel
                )
                // Google Pay and the legacy button are mutually exclusive, and both call
                // onValidateClicked.
                if (uiModel.isGpay) {
                    PayButton(
                        onClick = onValidateClicked,
                        allowedPaymentMethods = uiModel.allowedPaymentMethods,
                        modifier = Modifier
                            .padding(horizontal = 32.dp)
                            .fillMaxWidth()
                            .padding(bottom = 32.dp),
                        theme = when (AppTheme.mode) {
                            ThemeMode.Light -> ButtonTheme.Dark
                            ThemeMode.Dark -> ButtonTheme.Light
                        },
                        type = ButtonType.Pay,
                        radius = 24.dp,
                        enabled = freezeTouch.value
                    )
                } else {
                    LegacyButton(
                        text = uiModel.buttonLabel,
                        modifier = Modifier
                            .padding(horizontal = 32.dp)
                            .fillMaxWidth()
                            .padding(bottom = 32.dp),
                        isLoading = uiModel.isButtonLoading,
                        style = ButtonStyle.primary(),
                        enabled = freezeTouch.value,
                        onClick = onValidateClicked
                    )
                }
            }
        }
        // Aligned to the bottom of the root Box, so snackbars overlay the scrolling content
        // instead of taking space in the column.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            snackbar = { TopUpSnackbar(it) }
        )
    }
    dialogData?.let { dialog ->
        KDialog(
            model = dialog
        ) {
            // Dismissing calls the model's onDismissRequest, if any, with an empty callback.
            dialog.onDismissRequest?.invoke {}
        }
    }
}
