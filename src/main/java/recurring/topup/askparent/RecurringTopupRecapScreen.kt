/*
 * Draws the recap screen of a recurring top-up from a ready-made RecurringTopupRecapUiModel and
 * reports only two user actions, back and validate, through the callbacks it receives. Everything
 * sits in one scrolling column: navigation bar, the child's avatar and title, three read-only rows
 * for amount, recurrence and card, an optional authorization note and, at the bottom, either a
 * Google Pay button or a plain validate button chosen by isGPay. The only state it keeps is the
 * scroll position, so every other change on screen comes from a new model.
 */
package recurring.topup.askparent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.avatar2.AvatarComposables
import app.avatar2.FileInfo
import app.avatar2.Size2
import app.theme2.getAppTheme
import app.theme2.getColors
import app.theme2.getColorsOld
import app.theme2.getTypography
import ui.button.ColoredButton
import ui.button.KButtonSize
import app.ui.label.RenderUiModel
import app.ui.label.KListUiModel
import app.ui.label.LabelContent
import app.ui.label.CellLayoutSpec
import app.ui.label.ListItem
import app.ui.label.ListItem.ListItemStyle
import app.ui.sections.ActionsUiModel
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text3.TextFactory
import com.google.pay.button.ButtonTheme
import com.google.pay.button.ButtonType
import com.google.pay.button.PayButton
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import androidx.compose.foundation.layout.statusBarsPadding

/**
 * Recap of the recurring top-up: child avatar, amount, recurrence, card,
 * optional authorization text and the Google Pay or validate button.
 */
@Composable
fun RecapContent(model: RecurringTopupRecapUiModel, onBack: () -> Unit, onValidate: () -> Unit) {
    // Background comes before statusBarsPadding, so the primary colour also fills the area behind
    // the status bar while content starts below it. Scrolling applies inside that padding.
    Column(
        modifier = Modifier.fillMaxSize().background(getColors().background.primary).statusBarsPadding()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The back action only forwards to onBack; the screen does no navigation itself.
        DrawUiModel(
            KNavBarUiModel(
                ActionsUiModel.ActionButton(onClick = { onBack() }),
                tint = ThemeColor.iconPrimary
            )
        )
        // The avatar is built from fullName, with avatarUrl passed through as the label argument,
        // null included.
        AvatarComposables.UserAvatarFromModel(FileInfo(model.fullName, Size2.XXLarge, label = model.avatarUrl))
        // The context is read once here because UiText needs it to resolve resource-based text
        // into a plain string.
        val context = LocalContext.current
        Text(
            text = model.title.getPlainText(context),
            modifier = Modifier.padding(top = 12.dp),
            color = getColorsOld().textPrimary,
            style = getTypography().headline
        )
        // There are three rows in one list entry, each with an icon, a resource label and a value.
        // The amount is an already formatted string wrapped with plainText, while frequency and
        // cardLabel are UiText used as given. The empty click lambdas make the rows inert.
        RenderUiModel(
            KListUiModel(
                listOf(
                    KListUiModel.ListEntry.ItemListEntry(
                        listOf(
                            ListItem(
                                CellLayoutSpec.SettingsIconResource(R.drawable.emoji_too_much_money, ThemeColor.unspecified, null),
                                LabelContent.TitleLabel(
                                    TextFactory.resourceTextNoArgs(R.string.recurring_topup_recap_amount_label),
                                    TextFactory.plainText(model.amount)
                                ),
                                null,
                                ListItemStyle.LARGE,
                                {}
                            ),
                            ListItem(
                                CellLayoutSpec.SettingsIconResource(R.drawable.emoji_recurring_date, ThemeColor.unspecified, null),
                                LabelContent.TitleLabel(
                                    TextFactory.resourceTextNoArgs(R.string.recurring_topup_recap_recurrence_label),
                                    model.frequency
                                ),
                                null,
                                ListItemStyle.LARGE,
                                {}
                            ),
                            ListItem(
                                CellLayoutSpec.SettingsIconResource(R.drawable.emoji_recurring_amount, ThemeColor.unspecified, null),
                                LabelContent.TitleLabel(
                                    TextFactory.resourceTextNoArgs(R.string.recurring_topup_recap_card_label),
                                    model.cardLabel
                                ),
                                null,
                                ListItemStyle.LARGE,
                                {}
                            )
                        ),
                        true
                    )
                )
            ),
            Modifier.padding(top = 32.dp).padding(horizontal = 16.dp)
        )
        // The weighted spacer takes the height left over by the other children, pushing the note
        // and button toward the bottom when the content is shorter than the screen.
        Spacer(Modifier.weight(1f))
        // The value is read into a local so the null check covers the value used below. When it is
        // null, neither the note nor its 16 dp bottom padding is drawn.
        val authorizationText = model.authorizationText
        if (authorizationText != null) {
            Text(
                text = authorizationText.toAnnotatedString(LocalContext.current),
                modifier = Modifier.padding(bottom = 16.dp).padding(horizontal = 32.dp),
                color = getColors().text.secondary,
                textAlign = TextAlign.Center,
                style = getTypography().caption
            )
        }
        if (model.isGPay) {
            val gPayModifier = Modifier.padding(horizontal = 32.dp).fillMaxWidth().padding(bottom = 32.dp)
            // The app theme's ordinal picks the button style: 0 gives the dark Pay button and 1
            // the light one. Any other ordinal throws NoWhenBranchMatchedException, so a theme
            // value added without a branch here makes this screen crash.
            val buttonTheme = when (getAppTheme().ordinal) {
                0 -> ButtonTheme.Dark
                1 -> ButtonTheme.Light
                else -> throw NoWhenBranchMatchedException()
            }
            // Both branches call onValidate, but isButtonLoading only feeds the plain button
            // below.
            PayButton(onValidate, model.allowedCardMethods, gPayModifier, buttonTheme, ButtonType.Pay, 24.dp, true)
        } else {
            // This button uses the same padding chain as the Pay button, so either option lands in
            // the same spot.
            ColoredButton(
                TextFactory.resourceTextNoArgs(R.string.common_validate),
                Modifier.padding(horizontal = 32.dp).fillMaxWidth().padding(bottom = 32.dp),
                size = KButtonSize.smallSize(),
                isLoading = model.isButtonLoading,
                onClick = onValidate
            )
        }
    }
}
