/*
 * Renders the two ConfirmModel states as Compose screens. DataScreen stacks a back nav bar, the
 * avatar, the title and a summary list of amount, optional frequency and card. Below that come an
 * optional authorization note and either a Google Pay button or a regular validate button, chosen
 * by isGPay. ExpiredScreen shows the same header with a subtitle, a next-payment line and a single
 * acknowledge button. Neither screen keeps state of its own: every text and action comes from the
 * model, and each button forwards to the model's callbacks.
 */
package eu.ralnovik.android.recurring.confirm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.avatar2.AvatarComposables.UserAvatarFromModel
import ui.button.KButtonSize
import ui.button.ColoredButton
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.ui.label.CellLayoutSpec
import app.ui.label.KListUiModel
import app.ui.label.LabelContent
import app.ui.label.ListItem.ListItemStyle
import app.ui.label.ListItem
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.sections.ActionsUiModel
import com.google.pay.button.ButtonTheme
import com.google.pay.button.ButtonType
import com.google.pay.button.PayButton
import app.ui.text3.TextFactory
import app.theme2.AppTheme
import app.theme2.getAppTheme
import app.theme2.colors
import app.theme2.colorsOld
import app.theme2.typography

@Composable
fun DataScreen(
    model: ConfirmModel.Data,
) {
    // The context is used to resolve UiText values into displayable text, and it is read once so
    // every Text in the column uses the same one.
    val applicationContext = LocalContext.current
    // systemBarsPadding comes before verticalScroll, so the system-bar insets stay fixed around
    // the scrolling content instead of scrolling away with it.
    Column(
        Modifier
            .fillMaxSize()
            .background(colors.background.primary)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The back action is wrapped in a lambda, so onBack is read from the model at click time.
        DrawUiModel(KNavBarUiModel(
            ActionsUiModel.ActionButton(
                onClick = { model.onBack() },
            ),
            tint = ThemeColor.iconPrimary,
        ))
        UserAvatarFromModel(model.avatar)
        Text(
            text = model.title.getPlainText(applicationContext),
            modifier = Modifier.padding(top = 12.dp),
            style = typography.headline,
            color = colorsOld.textPrimary,
        )
        // The list model is rebuilt whenever the amount, frequency, card label or
        // onSelectPaymentMethod of the model changes.
        val listModel = remember(model.amount, model.frequency, model.cardLabel, model.onSelectPaymentMethod) {
            // listOfNotNull drops the frequency row when model.frequency is null. The list then
            // holds three rows with a frequency and two without, and the order is always amount,
            // frequency, card.
            val items = listOfNotNull(
                ListItem(
                    CellLayoutSpec.SettingsIconResource(R.drawable.ic_default_euro, ThemeColor.unspecified, null),
                    LabelContent.TitleLabel(
                        title = TextFactory.resourceTextNoArgs(R.string.recurring_topup_recap_amount_label),
                        label = TextFactory.plainText(model.amount),
                    ),
                    null,
                    ListItemStyle.LARGE,
                    null,
                ),
                model.frequency?.let {
                    // The frequency UiText is used directly as the label, whereas the amount
                    // String has to be wrapped with plainText first.
                    ListItem(
                        CellLayoutSpec.SettingsIconResource(R.drawable.ic_tb_repeat, ThemeColor.unspecified, null),
                        LabelContent.TitleLabel(
                            title = TextFactory.resourceTextNoArgs(R.string.recurring_topup_recap_recurrence_label),
                            label = it,
                        ),
                        null,
                        ListItemStyle.LARGE,
                        null,
                    )
                },
                ListItem(
                    CellLayoutSpec.SettingsIconResource(R.drawable.ic_default_credit_card, ThemeColor.unspecified, null),
                    LabelContent.TitleLabel(
                        title = TextFactory.resourceTextNoArgs(R.string.recurring_topup_recap_card_label),
                        label = model.cardLabel,
                    ),
                    null,
                    ListItemStyle.LARGE,
                    model.onSelectPaymentMethod,
                ),
            )
            // All rows go into a single ItemListEntry. Only the card row carries a callback
            // (onSelectPaymentMethod), and the other two rows pass null in that slot.
            KListUiModel(
                listOf(
                    KListUiModel.ListEntry.ItemListEntry(items, true),
                ),
            )
        }
        app.ui.label.RenderUiModel(
            listModel,
            modifier = Modifier
                .padding(top = 32.dp)
                .padding(horizontal = 16.dp)
        )
        Spacer(Modifier.weight(1f))
        // The note is shown only when authorizationText is non-null. It is converted with
        // toAnnotatedString rather than getPlainText, so any styling in the UiText is kept.
        model.authorizationText?.run {
            Text(
                text = this.toAnnotatedString(applicationContext),
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .padding(horizontal = 32.dp),
                style = typography.caption,
                color = colors.text.secondary,
                textAlign = TextAlign.Center,
            )
        }
        // isGPay picks exactly one validate button. Both buttons call onValidate, but
        // isButtonLoading only reaches the non-Google-Pay button.
        if (model.isGPay) {
            // allowedCardMethods is passed unchanged as the Google Pay button's
            // allowedPaymentMethods string, and this button is always enabled.
            PayButton(
                onClick = { model.onValidate() },
                allowedPaymentMethods = model.allowedCardMethods,
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth()
                    .padding(bottom = 32.dp),
                // The button uses the opposite theme of the app for contrast
                theme = when (getAppTheme()) {
                    // Because when is used here as an expression, adding a new AppTheme value
                    // stops this from compiling until that value is mapped to a ButtonTheme.
                    AppTheme.LIGHT -> ButtonTheme.Dark
                    AppTheme.DARK -> ButtonTheme.Light
                },
                type = ButtonType.Pay,
                radius = 24.dp,
                enabled = true,
            )
        } else {
            // The horizontal padding is applied before fillMaxWidth, so the button fills the width
            // inside 32 dp side margins; the bottom padding is added after that.
            ColoredButton(
                title = TextFactory.resourceTextNoArgs(
                    R.string.common_validate,
                ),
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth()
                    .padding(bottom = 32.dp),
                size = KButtonSize.largeSize(),
                isLoading = model.isButtonLoading,
                onClick = { model.onValidate() },
            )
        }
    }
}

@Composable
fun ExpiredScreen(
    model: ConfirmModel.Expired,
) {
    val applicationContext = LocalContext.current
    Column(
        Modifier
            .fillMaxSize()
            .background(colors.background.primary)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DrawUiModel(KNavBarUiModel(
            ActionsUiModel.ActionButton(
                onClick = { model.onBack() },
            ),
            tint = ThemeColor.iconPrimary,
        ))
        UserAvatarFromModel(model.avatar)
        // Unlike in DataScreen, the title is padded 32 dp on each side and centred, so a long
        // title wraps instead of running to the screen edges.
        Text(
            text = model.title.getPlainText(applicationContext),
            modifier = Modifier
                .padding(top = 12.dp)
                .padding(horizontal = 32.dp),
            style = typography.headline,
            color = colors.text.primary,
            textAlign = TextAlign.Center,
        )
        Text(
            text = model.subtitle.getPlainText(applicationContext),
            modifier = Modifier
                .padding(top = 32.dp)
                .padding(horizontal = 32.dp),
            style = typography.body,
            color = colors.text.secondary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.weight(1f))
        // The next-payment line is a calendar icon plus a caption, centred together as one group
        // just above the button.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            // contentDescription is null, so accessibility services read only the label text that
            // follows.
            Icon(
                painter = painterResource(R.drawable.ic_default_calendar),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(16.dp),
                tint = colors.icon.secondary,
            )
            Text(
                text = model.nextPaymentLabel.getPlainText(applicationContext),
                style = typography.caption,
                color = colors.text.secondary,
            )
        }
        // Besides back, this is the only action on the screen. isLoading is fixed at false, so the
        // button never shows a loading state and every tap reaches onValidate.
        ColoredButton(
            title = TextFactory.resourceTextNoArgs(
                R.string.common_i_get_it,
            ),
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .fillMaxWidth()
                .padding(bottom = 32.dp),
            size = KButtonSize.largeSize(),
            isLoading = false,
            onClick = { model.onValidate() },
        )
    }
}
