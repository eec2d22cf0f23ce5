/*
 * Renders a scrollable screen from a CardReasonScreenUiModel: a top bar with a back arrow,
 * optional header icons, a centred title and subtitle, a list of cards and an optional bottom
 * button. CardReasonScreen walks model.items and hands each ReasonUiModel subtype to its own card
 * composable. ActionCard adapts the switch item to IconItemCard, which stacks two strip rows.
 * Every card ends in KardStripCard with a small round lead icon. Back presses and clicks return to
 * the caller through onBack and the callbacks carried by the models, and the only state kept here
 * is the remembered scroll position.
 */
package app.reason

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.text.UiText
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import ui.button.KButton
import ui.button.KButtonStyle
import ui.strip.KardStripCard
import ui.strip.StripCardUiModel
import ui.strip.StripContent
import ui.strip.StripLeadVisual
import ui.strip.StripTrail
import ui.theme.KardTheme
import ui.toggle.SwitchModel
import ui.topbar.InnerTopBarComponent
import ui.topbar.InnerTopBarUiModel
import ui.topbar.NavigationIcon

@Composable
fun CardReasonScreen(
    model: CardReasonScreenUiModel,
    onBack: () -> Unit
) {
    // Catches the system back gesture while this screen is composed and sends it to the same
    // onBack as the top bar arrow, so both exits run one callback.
    BackHandler(enabled = true) { onBack() }

    // The whole column scrolls, so a long item list or a large header icon stays reachable on
    // small screens.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .background(color = KardTheme.color.background)
            .verticalScroll(rememberScrollState())
    ) {
        // statusBarsPadding insets the top bar by the status bar height so it is not drawn under
        // it.
        InnerTopBarComponent(
            model = InnerTopBarUiModel(
                navigationIcon = NavigationIcon.Back(
                    onClick = onBack
                ),
                iconColor = ThemeColor.iconPrimary
            ),
            modifier = Modifier.statusBarsPadding()

        )
        // wrapIcon is drawn at its drawable's own size; if smallIcon is also set both appear,
        // wrapIcon first, and the null contentDescription makes screen readers skip them.
        model.wrapIcon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()
            )
        }
        // smallIcon is always scaled into a 48dp square whatever the drawable's own size.
        model.smallIcon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
        }
        // getPlainText resolves the UiText to a String with the current Context; the two paddings
        // only inset, giving 12dp above and 40dp on each side.
        Text(
            text = model.title.getPlainText(LocalContext.current),
            color = KardTheme.color.textPrimary,
            textAlign = TextAlign.Center,
            style = KardTheme.typography.titleLarge,
            modifier = Modifier
                .padding(top = 12.dp)
                .padding(horizontal = 40.dp)
        )
        // When subtitle is null the whole row is skipped, so the 24dp spacer follows the title
        // directly.
        model.subtitle?.let {
            Text(
                text = it.getPlainText(LocalContext.current),
                color = KardTheme.color.textSecondary,
                textAlign = TextAlign.Center,
                style = KardTheme.typography.paragraphLarge,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .padding(horizontal = 40.dp)
                )
        }
        Spacer(modifier = Modifier.height(24.dp))

        // Each item is routed by its concrete type, and because ReasonUiModel is sealed the
        // compiler requires these branches to cover every subtype.
        model.items.forEach{ item ->
            when(item) {
                is LabelDescriptionReasonUiModel -> {
                    // Padding comes before clip, so the 16dp sides and 8dp bottom gap stay outside
                    // the card, and the rounded clip also shapes the background that the card
                    // appends after this modifier.
                    ActionItemCard(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 8.dp)
                            .clip(KardTheme.shape.cornerLevel2),
                        model = item
                    )
                }
                is LabelDescriptionSwitchReasonUiModel -> {
                    // Same outer spacing and rounded clip as the other branches; here one clipped
                    // shape holds both stacked rows of the switch card.
                    ActionCard(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 8.dp)
                            .clip(KardTheme.shape.cornerLevel2),
                        model = item
                    )
                }
                is LabelReasonUiModel -> {
                    // Label-only items are the only ones whose strip receives a click handler,
                    // taken from item.onClick.
                    LinkCard(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 8.dp)
                            .clip(KardTheme.shape.cornerLevel2),
                        model = item
                    )
                }
            }

        }
        // The button is optional; when kButtonUiModel is null nothing follows the last card.
        model.kButtonUiModel?.let {
            // Pushes the button to the bottom of the screen
            Spacer(modifier = Modifier.weight(1f))

            // Primary style, inset 32dp from the sides and bottom; label and onClick come straight
            // from the model.
            KButton(
                label = it.label,
                style = KButtonStyle.primary(),
                onClick = it.onClick,
                modifier = Modifier
                    .padding(bottom = 32.dp)
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Renders a label, a description and an optional trailing icon as one strip built with onClick =
 * null; the background is chained after the caller's modifier, so it is painted inside any clip
 * the caller applied.
 */
@Composable
fun ActionItemCard(
    modifier: Modifier = Modifier,
    model: LabelDescriptionReasonUiModel
) {
    KardStripCard(
        model = StripCardUiModel(
            leadVisual = StripLeadVisual.Round(
                icon = model.icon,
                size = StripLeadVisual.Round.Size.SMALL
            ),
            content = StripContent.TitleDescription(
                title = model.label,
                description = model.desc
            ),
            trail = if (model.endIcon != null) {
                // endIcon is a read-only property, so inside this branch it is smart-cast from
                // Int? to Int.
                StripTrail.TrailingIcon(icon = model.endIcon)
            } else {
                // A null trail leaves the strip with no trailing element.
                null
            },
            height = StripCardUiModel.Height.WRAP,
            onClick = null
        ),
        modifier = modifier.background(color = KardTheme.gradientColor.wrapStrip.start)
    )
}

/**
 * Stacks two strips in one column with a shared background: the upper row shows the model's icon,
 * label and description, and the lower row shows icon and endIconText with a switch driven by
 * switchModel; both rows are built with onClick = null.
 */
@Composable
fun IconItemCard(
    modifier: Modifier = Modifier,
    model: LabelDescriptionReasonUiModel,
    @DrawableRes icon:Int,
    endIconText: UiText,
    switchModel: SwitchModel,
) {
    Column(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(color = KardTheme.color.onSurfacePrimaryEmphasis2)
    ) {
        // Width is filled explicitly because the caller's modifier applies to the column, not to
        // the rows.
        KardStripCard(
            model = StripCardUiModel(
                leadVisual = StripLeadVisual.Round(
                    icon = model.icon,
                    size = StripLeadVisual.Round.Size.SMALL
                ),
                content = StripContent.TitleDescription(
                    title = model.label,
                    description = model.desc
                ),
                trail = if (model.endIcon != null) {
                    StripTrail.TrailingIcon(icon = model.endIcon)
                } else {
                    null
                },
                height = StripCardUiModel.Height.WRAP,
                onClick = null
            ),
            modifier = Modifier.fillMaxWidth()
        )
        // This toggle row uses Height.SMALL, while the row above uses WRAP.
        KardStripCard(
            model = StripCardUiModel(
                leadVisual = StripLeadVisual.Round(
                    icon = icon,
                    size = StripLeadVisual.Round.Size.SMALL
                ),
                content = StripContent.TitleOnly(
                    title = endIconText
                ),
                trail = StripTrail.Switch(switchModel),
                height = StripCardUiModel.Height.SMALL,
                onClick = null
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Maps the switch item onto IconItemCard: labelDescModel feeds the upper row, and the item's own
 * icon, label and switchModel feed the toggle row.
 */
@Composable
fun ActionCard(
    modifier: Modifier = Modifier,
    model: LabelDescriptionSwitchReasonUiModel
) {
    IconItemCard(
        modifier = modifier,
        model = model.labelDescModel,
        icon = model.icon,
        endIconText = model.label,
        switchModel = model.switchModel
    )
}

/**
 * Title-only strip that passes model.onClick through to KardStripCard as given, including null.
 */
@Composable
fun LinkCard(
    modifier: Modifier = Modifier,
    model: LabelReasonUiModel,
) {
    KardStripCard(
        model = StripCardUiModel(
            leadVisual = StripLeadVisual.Round(
                icon = model.icon,
                size = StripLeadVisual.Round.Size.SMALL
            ),
            content = StripContent.TitleOnly(
                title = model.label
            ),
            trail = if (model.endIcon != null) {
                StripTrail.TrailingIcon(icon = model.endIcon)
            } else {
                null
            },
            height = StripCardUiModel.Height.WRAP,
            onClick = model.onClick
        ),
        modifier = modifier.background(color = KardTheme.gradientColor.wrapStrip.start)
    )
}
