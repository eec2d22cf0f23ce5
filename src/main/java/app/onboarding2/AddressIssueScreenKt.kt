/*
 * Compose UI for an address confirmation flow, with two screens built on the same
 * AddressIssueConfirmationScreenUiModel. AddressIssueScreen draws the address in a surface with
 * rounded top corners, followed by a title, a subtitle naming the child, and buttons to modify or
 * confirm. ParentIssueScreen draws the same address on a full-screen gradient, with a back nav bar
 * and a button to ask a parent. Both screens draw the address the same way: the free address
 * lines, each in its own resolved color, then AddressSummary, which puts zipcode, city and country
 * on one styled line. All user actions leave through callback parameters, and the only visibility
 * state, showNotifyParentDialog, belongs to the caller.
 */
package app.onboarding2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.kdialog.TopUpSuccessDialog
import app.theme2.getColors
import app.theme2.getShapes
import app.theme2.getTypography
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.sections.DrawUiModel
import app.ui.text.UiText
import app.onboarding2.AddressIssueConfirmationScreenUiModel
import app.onboarding2.AddressLineUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import ui.button.KButtonColors
import ui.button.KButtonSize
import ui.button.LegacyButton

/**
 * Stateless: the buttons only call onModifyClicked or onValidateClicked. Width fills the parent,
 * but height wraps the content, and only the top corners are rounded, so the block reads as a
 * panel that rises from the bottom.
 */
@Composable
fun AddressIssueScreen(
    model: AddressIssueConfirmationScreenUiModel,
    onModifyClicked: () -> Unit,
    onValidateClicked: () -> Unit
) {
    // Needed because each address part holds a UiText, and getPlainText needs a Context to resolve
    // it to a string.
    val context = LocalContext.current
    // Modifier order matters here: clip and background come before the padding calls, so the 24dp
    // insets fall inside the rounded surface. The two padding calls add up rather than replace
    // each other.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(
                    topStart = 24.dp,
                    topEnd = 24.dp
                )
            )
            .background(color = getColors().surface.primary)
            .padding(
                horizontal = 24.dp
            )
            .padding(
               top = 24.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An inner card on the secondary background, clipped to the medium shape, that holds the
        // whole address block.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    shape = getShapes().medium
                )
                .background(
                    color = getColors().background.secondary
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Inside this lambda, AddressLineUiModel is the current list element, not the type.
            // Each line is drawn in the color that the element itself resolves.
            model.lines.forEach {
                AddressLineUiModel ->
                Text(
                    text = AddressLineUiModel.line.getPlainText(context),
                    color = AddressLineUiModel.resolveColor(),
                    style = getTypography().body
                )
            }
            // Zipcode, city and country always come after the free lines, on one line of their
            // own.
            AddressSummary(
                zipcode = model.zipcode,
                city = model.city,
                country = model.country
            )
        }
        // A 40dp gap separates the title from the address card. fillMaxWidth is needed so that the
        // centered alignment applies across the whole row.
        Text(
            text = stringResource(R.string.address_issue_confirmation_title),
            modifier = Modifier.padding(
                top = 40.dp
            ).fillMaxWidth(),
            color = getColors().text.primary,
            style = getTypography().title,
            textAlign = TextAlign.Center
        )
        // The subtitle resource is formatted with model.childName as its single argument.
        Text(
            text = stringResource(
                R.string.address_issue_confirmation_subtitle,
                model.childName
            ),
            modifier = Modifier
                .padding(
                    top = 16.dp
                )
                .fillMaxWidth(),
            color = getColors().text.secondary,
            style = getTypography().body,
            textAlign = TextAlign.Center
        )
        // The modify action uses the default button colors, while the confirm button below uses
        // the tertiary colors.
        LegacyButton(
            title = UiText.ResourceText(resId = R.string.address_issue_confirmation_modify_cta),
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            size = KButtonSize.KButtonSizeDefaults.smallSize(),
            onClick = onModifyClicked
        )
        // The 32dp bottom padding is the last spacing of the panel, because the panel's own
        // padding sets no bottom inset.
        LegacyButton(
            title = UiText.ResourceText(resId = R.string.address_issue_confirmation_confirm_cta),
            modifier = Modifier
                .padding(
                    top = 12.dp,
                    bottom = 32.dp
                )
                .fillMaxWidth(),
            colors = KButtonColors.KButtonColorsDefaults.tertiaryColors(),
            size = KButtonSize.KButtonSizeDefaults.smallSize(),
            onClick = onValidateClicked
        )
    }
}

/**
 * The full-screen variant of the address screen. Back, ask-parent and dialog dismissal are
 * reported through the three callbacks. The screen itself changes no state.
 */
@Composable
fun ParentIssueScreen(
    model: AddressIssueConfirmationScreenUiModel,
    showNotifyParentDialog: Boolean,
    onBackClicked: () -> Unit,
    onAskParentClicked: () -> Unit,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    // The nav bar's start item forwards to onBackClicked. Its tint uses the on-color icon token so
    // that it stands out against the brand gradient.
    val actionButton = ActionsUiModel.ActionButton(
        onClick = { onBackClicked() }
    )
    val navBar = KNavBarUiModel(
        startItem = actionButton,
        tint = ThemeColor.iconPrimaryOnColor
    )
    // Fills the screen with a vertical gradient made from the brandBoldest color list. Everything
    // else is centered horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(colors = getColors().background.brandBoldest)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keeps the toolbar below the status bar
        Spacer(
            modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars)
        )
        DrawUiModel(
            uiModel = navBar
        )
        // Only this inner column scrolls. The status bar spacer and the nav bar above it stay
        // fixed at the top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The illustration is decorative, so contentDescription is null and accessibility
            // services skip it.
            Image(
                painter = painterResource(id = R.drawable.illustration_general_4),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            // The address card is tinted with the brand color at 15% alpha. Clip and background
            // come before the final 24dp padding, so the text sits inside the tint.
            Column(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .clip(
                        shape = getShapes().medium
                    )
                    .background(
                        color = getColors().background.brand.copy(
                            alpha = 0.15F
                        )
                    )
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // careOf is optional. When it is null, nothing is drawn and the address lines
                // start at the top of the card. When it is present, it is shown in label style,
                // with 8dp of space below it.
                model.careOf?.let {
                    Text(
                        text = it.getPlainText(context),
                        modifier = Modifier
                            .padding(
                                bottom = 8.dp
                            ),
                        color = getColors().text.primary,
                        style = getTypography().label
                    )
                }
                // Same per-line rendering as in AddressIssueScreen, with the color resolved for
                // each line.
                model.lines.forEach {
                    Text(
                        text = it.line.getPlainText(context),
                        color = it.resolveColor(),
                        style = getTypography().body
                    )

                }
                AddressSummary(
                    zipcode = model.zipcode,
                    city = model.city,
                    country = model.country
                )
            }
            // Unlike the first screen, these texts do not fill the width. Their 32dp horizontal
            // padding keeps them level with the card.
            Text(
                text = stringResource(R.string.address_issue_parent_title),
                modifier = Modifier
                    .padding(
                        top = 24.dp
                    )
                    .padding(
                        horizontal = 32.dp
                    ),
                color = getColors().text.primary,
                style = getTypography().title,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.address_issue_parent_subtitle),
                modifier = Modifier
                    .padding(
                        top = 12.dp
                    )
                    .padding(
                        horizontal = 32.dp
                    ),
                color = getColors().text.primary,
                style = getTypography().subtitle,
                textAlign = TextAlign.Center
            )
            // The button is padded to the same 32dp margins as the card, then filled to the
            // remaining width.
            LegacyButton(
                title = UiText.ResourceText(
                    resId = R.string.address_issue_parent_cta
                ),
                modifier = Modifier
                    .padding(
                        top = 24.dp,
                        bottom = 32.dp
                    )
                    .padding(
                        horizontal = 32.dp
                    )
                    .fillMaxWidth(),
                size = KButtonSize.KButtonSizeDefaults.smallSize(),
                onClick = onAskParentClicked
            )
        }
    }
    // The dialog is placed outside the Column and appears only while the caller's flag is true.
    // Dismissing it calls onDismissRequest, so the caller must set the flag to false to hide it.
    if (showNotifyParentDialog) {
        TopUpSuccessDialog(
            title = stringResource(R.string.address_issue_notify_parent_msg),
            btnText = stringResource(R.string.common_ok),
            onDismissRequest = { onDismissRequest() }
        )
    }
}

/**
 * Builds a single AnnotatedString in which each part keeps its own color. For example, zipcode
 * "12345", city "Town" and country "Land" give "12345, Town, Land".
 */
@Composable
fun AddressSummary(
    zipcode: AddressLineUiModel,
    city: AddressLineUiModel,
    country: AddressLineUiModel
) {
    // Resolves the UiText of each part to plain text.
    val context = LocalContext.current
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(color = zipcode.resolveColor())) {
                append(zipcode.line.getPlainText(context))
            }
            // Both ", " separators take the country's color, so they match the final part rather
            // than the part they follow.
            withStyle(SpanStyle(color = country.resolveColor())) {
                append(", ")
            }
            withStyle(SpanStyle(color = city.resolveColor())) {
                append(city.line.getPlainText(context))
            }
            withStyle(SpanStyle(color = country.resolveColor())) {
                append(", ")
            }
            withStyle(SpanStyle(color = country.resolveColor())) {
                append(country.line.getPlainText(context))
            }
        },
        style = getTypography().body
    )
}
