/*
 * Builds the recap step of a top-up from a stored TopupInput and pushes it into the owning view
 * model's state. It writes the input and freshly fetched constants onto the owner and looks up the
 * child membership and the selected card. It then puts the amount, card and optional reason rows
 * into a first list block. A second block that offers conversion to a recurring payment is added
 * only when several conditions hold. The final state carries the Google Pay tokenization settings,
 * the validate callback and a back handler, and row taps and the switch are wired to topup2 action
 * classes that receive the owner and the input.
 */
package topup3

import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.topup.TopupInput
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.extensions2.buildRecurringRuleText
import app.extensions2.formatMoney
import app.googlepay.wallet.GooglePayRequests
import kotlinx.coroutines.launch
import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.KListUiModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.text.UiText.ResourceText
import app.ui.text3.TextFactory
import ui.toggle.SwitchModel
import ui.toggle.SwitchStyle
import topup2.ConfirmPaymentAction
import topup2.NoOpBackCallback
import topup2.NoOpConfirmCallback
import topup2.NoOpDismissCallback
import topup2.PaymentConfirmAction
import topup2.ScreenResetAction
import topup2.submitPaymentInputCoroutines
import topup2.TopupRecapUiModel
import topup2.TopupViewModel
import topup3.TopupViewModel as TopupRecapViewModel

/**
 * Holds no state of its own; every result is written into owner, whose topupInput and constants
 * fields are overwritten on each call.
 */
class TopupRecapLoader(
    private val owner: TopupRecapViewModel,
    private val constantsRepository: ConstantsRepository2,
    private val configHolder: AppConfig
) {

    /**
     * Does nothing when topupInput is null, leaving the owner's state and fields untouched.
     */
    suspend operator fun invoke(topupInput: TopupInput?, isRecurring: Boolean) {
        val input = topupInput ?: return
            owner.topupInput = input
        // child stays null when no non-parent membership has a member with input.childId; later
        // texts then fall back to empty strings.
        val child = owner.meRepository.getNonParentMemberships().firstOrNull { it.member?.id == input.childId }?.member

            // Constants are fetched with true and stored on the owner before use; the result may
            // be null, and both later reads of constants go through safe calls.
            owner.constants = constantsRepository.fetchConstants(true).data
            val constants = owner.constants
            val me = owner.meRepository.getMe()
            // Cards come from meRepositoryCards rather than meRepository; selectedCard is null
            // when no top-up card id equals input.cardId.
            val meWithCard = owner.meRepositoryCards.getMe()
            val selectedCard = meWithCard?.topupCards?.firstOrNull { it.id == input.cardId }

            val list: MutableList<ListItem> = mutableListOf(
                ListItem(
                    CellLayoutSpec.SettingsIconResource(
                        iconRes = R.drawable.ic_amount,
                        colorThemeColor = ThemeColor.unspecified,
                    ),
                    LabelContent.TitleLabel(
                        title = TextFactory.resourceTextNoArgs(R.string.recurring_topup_recap_amount_label),
                        label = TextFactory.plainText(Money(input.amount).formatMoney())
                    ),
                    style = ListItem.ListItemStyle.LARGE,
                    componentModel = null,
                    onClick = NoOpBackCallback
                ),
                ListItem(
                    CellLayoutSpec.SettingsIconResource(
                        iconRes = R.drawable.ic_card,
                        colorThemeColor = ThemeColor.unspecified,
                    ),
                    labelContent = LabelContent.TitleLabel(
                        title = TextFactory.resourceTextNoArgs(R.string.recurring_topup_recap_card_label),
                        label = when {
                            // Label precedence: the literal card id google_pay wins, then the
                            // matched card's display name. The add-new-card text covers both an
                            // unmatched card and a card whose display name is null.
                            input.cardId == "google_pay" -> TextFactory.resourceTextNoArgs(
                                R.string.topup_gpay_payment_method
                            )
                            selectedCard != null -> {
                                val label = selectedCard.displayName()
                                if (label != null) TextFactory.plainText(label)
                                else TextFactory.resourceTextNoArgs(R.string.topup_add_new_card_cta)
                            }

                            else -> TextFactory.resourceTextNoArgs(R.string.topup_add_new_card_cta)
                        }
                    ),
                    style = ListItem.ListItemStyle.LARGE,
                    componentModel = null,
                    onClick = NoOpConfirmCallback

                )
            )

            // The reason row is appended only for a non-null, non-empty reason, so the first block
            // holds two or three rows.
            if (!input.reason.isNullOrEmpty()) {
                list.add(
                    ListItem(
                        CellLayoutSpec.SettingsIconResource(
                            iconRes = R.drawable.ic_note,
                            colorThemeColor = ThemeColor.unspecified,
                        ),
                       labelContent = LabelContent.TitleLabel(
                            title = TextFactory.resourceTextNoArgs(R.string.recurring_topup_recap_reason_label),
                            label = TextFactory.plainText(input.reason ?: "")
                        ),
                        style = ListItem.ListItemStyle.LARGE,
                        componentModel = null,
                        onClick = NoOpDismissCallback
                    )
                )
            }

            // Amount, card and reason rows share one clipped list block; the recurring rows go
            // into a separate block below.
            val topupBlockList = mutableListOf(
                KListUiModel(
                        listOf(KListUiModel.ListEntry.ItemListEntry(
                        items = list,
                        clipContent = true
                    ))
                ))


            // A missing constant or limit gives a cap of 0.0, and a missing amount counts as 0.0.
            // With a cap of 50.0, an amount of 30.0 passes and 60.0 fails, hiding the recurring
            // block. The != true test also lets the block through when child or its incoming
            // recurring payments list is null, and the user must also have
            // canConvertTopupToRecurring set to true.
            val amountRecurringExceedMax = constants?.recurringPaymentsMaxWeeklyAmount?.value ?: 0.0
            // The recurring option is only offered when this parent has no recurring payment to the child yet
            if (child?.incomingRecurringPayments?.any { it.parent?.id == me?.id} != true && amountRecurringExceedMax >= (owner.topupInput?.amount ?: 0.0)
                && me?.canConvertTopupToRecurring == true
            ) {
                // The switch in the first recurring row mirrors input.isRecurring; both a switch
                // change and a tap on the row hand the owner and the same input to topup2 action
                // classes.
                val recurringList = mutableListOf<ListItem>()
                recurringList.add(
                        ListItem(
                            CellLayoutSpec.SettingsIconResource(
                                R.drawable.ic_repeat,
                                colorThemeColor = ThemeColor.unspecified,
                            ),
                            LabelContent.LabelDescription(
                                TextFactory.resourceTextNoArgs(R.string.recurring_topup_recap_enable_title),
                                TextFactory.resourceTextNoArgs(R.string.recurring_topup_recap_enable_subtitle)
                            ),
                            componentModel = ComponentModel.KSwitch(
                                SwitchModel(
                                    state = input.isRecurring,
                                    isLoading = false,
                                    onUserInput = PaymentConfirmAction(actions = owner, input = input),
                                    style = SwitchStyle.POSITIVE
                                )
                            ),
                            onClick = ConfirmPaymentAction(owner, input),
                            style = ListItem.ListItemStyle.LARGE
                        )
                    )

                // The schedule row exists only while the input is recurring; its text combines
                // input.rule with the owner's recurringDay and recurringMonth, and tapping it
                // triggers ScreenResetAction.
                if (input.isRecurring) {
                    recurringList.add(
                        ListItem(
                            cellLayoutSpec = null,
                            labelContent = LabelContent.Label(
                                label = TextFactory.resourceTextNoArgs(R.string.recurring_topup_when)
                            ),
                            componentModel = ComponentModel.IconText(
                                R.drawable.ic_chevron_bottom,
                                TextFactory.resourceText(
                                    R.string.topup_to_recurring_recurrence, listOf(
                                        ResourceText.TextArg.UiTextArg(
                                            buildRecurringRuleText(
                                                input.rule, owner.recurringDay, owner.recurringMonth, true
                                            )
                                        )
                                    )
                                )
                            ),
                            style = ListItem.ListItemStyle.SMALL,
                            onClick = ScreenResetAction(owner)
                        )
                    )
                }

                // Added after the first block, so the recap shows at most two blocks, with the
                // recurring one last.
                topupBlockList.add(
                    KListUiModel(
                        listOf(
                            KListUiModel.ListEntry.ItemListEntry(
                                items = recurringList,
                                clipContent = true
                            )
                        )
                    )
                )

            }

            // Replaces the step with the recap model; without a matched child, the name and first
            // name fall back to empty strings and the avatar URL to null. The tokenization spec
            // uses the new checkout key only when featureFlags.checkoutNewPlatform is true, and
            // the old key otherwise, including when constants are null. Going back launches
            // submitPaymentInputCoroutines with the same input in the owner's viewModelScope.
            owner.updateState {
                it.copy(
                    step = TopupViewModel.Step.ScreenStep(
                        TopupRecapUiModel(
                            fullName = child?.profile?.displayName() ?: "",
                            avatarUrl = child?.profile?.avatar?.url,
                            title = TextFactory.resourceTextWithArgs(
                                R.string.topup_recap_title,
                                child?.profile?.firstName ?: ""
                            ),
                            isGPay = input.cardId == "google_pay",
                            allowedCardMethods = GooglePayRequests.createTokenizationSpecification(
                                if (constants?.featureFlags?.checkoutNewPlatform == true) configHolder.runtime.newCheckoutApiKey
                                else configHolder.runtime.oldCheckoutApiKey
                            ).toString(),
                            onValidate = owner::sendTopup,
                            validateIsLoading = false,
                            items = topupBlockList
                        )
                    ), onBack = {
                    owner.viewModelScope.launch { owner.submitPaymentInputCoroutines(input) }
                    }
                )
            }
        }
}
