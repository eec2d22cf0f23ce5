/*
 * Builds and keeps current the detail screen for one child's active recurring top-up. In the init
 * block it combines the family flow with four button flags. On each emission it looks the payment
 * up by child and top-up id and works out the subtitle from the days until the next payment. If a
 * payment was found, it replaces the state's step with a newly built list of rows and the current
 * flag values. The screen model therefore depends both on repository data and on whatever code
 * sets the four MutableStateFlows, while the delete dialog is changed only through the separate
 * reducer objects.
 */
package eu.ralnovik.android.recurring

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.RecurringPayment
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.extensions2.buildRecurringRuleText
import app.extensions2.formatMoney
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.ui.label.CellLayoutSpec
import app.ui.label.KListUiModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import recurring.topup.askparent.DeleteDialogUiModel
import recurring.topup.askparent.EmptyCallback
import recurring.topup.askparent.EmptyCallbackFour
import recurring.topup.askparent.EmptyCallbackThree
import recurring.topup.askparent.EmptyCallbackTwo
import recurring.topup.askparent.RecurringTopupDetailsUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory.plainText
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text3.TextFactory.resourceTextWithArgs
import app.util.DateUtils
import app.di2.StateViewModel

/**
 * The two ids select which membership and payment are shown, and both repositories are read again
 * on every rebuild rather than cached.
 */
class RecurringViewModel(
    val childId: String,
    val recurringTopupId: String,
    val meRepository: MeRepository2,
    val topupRepository: TopupRepository2,
) : StateViewModel<RecurringViewModel.State>() {

    /**
     * Holds the last payment found by the rebuild; it is reassigned on every emission and becomes
     * null when the child has no membership or no active payment with recurringTopupId.
     */
    var recurringPayment: RecurringPayment? = null
    /**
     * Default State returned by createInitialState; the screen shows its fixed plain-text title
     * and subtitle with an empty item list until a rebuild finds a payment.
     */
    private val state = State()

    /**
     * One-off events for the screen rather than persistent state: Modify carries the child id,
     * Success carries a subtitle text, and Dismiss carries nothing.
     */
    sealed class RecurringDetailsEvent : StateViewModel.UiEvent {
        object Dismiss : RecurringDetailsEvent()
        data class Modify(val childId: String) : RecurringDetailsEvent()
        data class Success(val subtitle: UiText) : RecurringDetailsEvent()
    }

    /**
     * Screen is the only case, so the step always wraps a RecurringTopupDetailsUiModel.
     */
    sealed class RecurringDetailsStep {
        data class Screen(val model: RecurringTopupDetailsUiModel):RecurringDetailsStep()
    }

    /**
     * Immutable screen state; updates go through copy so that changing one field keeps the others.
     * Its default flags (not loading, both buttons enabled, not editable) match the starting
     * values of the flag flows below.
     */
    data class State(
        val step: RecurringDetailsStep = RecurringDetailsStep.Screen(
            RecurringTopupDetailsUiModel(
                title = plainText("(Argent de Poche)"),
                subtitle = plainText("(Prochain versemeent dans 12 jours)"),
                items = KListUiModel(emptyList()),
                canEdit = false,
                isModifyLoading = false,
                isDeleteLoading = false,
                isModifyEnable = true,
                isDeleteEnable = true
            )
        ),
        val errorMsg: UiText? = null,
        val deleteDialog: DeleteDialogUiModel? = null
    )

    /**
     * The four flags below map to isModifyLoading, isDeleteLoading, isDeleteEnable and isModifyEnable. Any
     * change to one of them triggers a rebuild.
     */
    val isModifyLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isDeleteLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isDeleteEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isModifyEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * The launched coroutine lives as long as viewModelScope, so the screen keeps following family
     * and flag changes until the view model is cleared.
     */
    init {
        viewModelScope.launch {
            // Emits once each of the five flows has a value and again whenever any of them emits.
            // The family value itself is discarded; it serves only as a trigger, and memberships
            // are read again from the repository instead.
            combine(
                meRepository.familyFlow,
                isModifyLoading,
                isDeleteLoading,
                isDeleteEnabled,
                isModifyEnabled
            ) { _, isOwn, isDelete, isEnabled, isCard ->
                // Active recurring top-up of the selected child
                val member = meRepository.getMemberships()
                    .firstOrNull { it.member?.id == childId }?.member
                // Takes the first payment whose id matches and whose active flag is exactly true,
                // so a null active flag counts as inactive.
                recurringPayment = member?.incomingRecurringPayments
                    ?.firstOrNull { it.id == recurringTopupId && it.active == true }
                // canEdit comes from this check, which is true when the current user's id equals
                // the id of the payment's parent.
                val isParent = recurringPayment?.parent?.id == meRepository.getMe()?.id
                // This day count decides which subtitle form is used below.
                val daysFromNextRefund = DateUtils.getDaysAgo(recurringPayment?.nextPayment)
                // For example, 5 days gives the plural string with the argument "5". A value of 1,
                // 0 or anything smaller gives the singular string, which takes no number.
                val subTitle: UiText =
                    if (daysFromNextRefund > 1)
                        resourceTextWithArgs(
                            R.string.recurring_topup_details_subtitle_plural,
                            daysFromNextRefund.toString()
                        )
                    else
                        resourceTextNoArgs(R.string.recurring_topup_details_subtitle_single)
                // With no matching payment the state is left untouched, so the previous screen
                // model, or the default one, stays on screen.
                recurringPayment?.let { payment ->
                    updateState {
                        // Only step is replaced; errorMsg and deleteDialog are carried over from
                        // the current state, so an open delete dialog survives a rebuild.
                        it.copy(
                            step = RecurringDetailsStep.Screen(
                                model = RecurringTopupDetailsUiModel(
                                    title = resourceTextNoArgs(R.string.recurring_topup_details_title),
                                    subtitle = subTitle,
                                    items = KListUiModel(
                                        listOf(
                                            KListUiModel.ListEntry.ItemListEntry(
                                                items = mutableListOf<ListItem>().apply {
                                                    // The card is read from the payment found above and
                                                    // is used only for the parent-only payment row at
                                                    // the end.
                                                    val currentCard = payment.topupCard
                                                    // The repository's isParent() decides which rows
                                                    // appear, separately from the parent id comparison
                                                    // used for canEdit.
                                                    val isMySelfParent = meRepository.isParent()
                                                    // A non-parent gets an origin row first, naming the
                                                    // payer by nickname, otherwise by first name,
                                                    // otherwise with empty text.
                                                    if (!isMySelfParent) {
                                                        add(
                                                            ListItem(
                                                                cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
                                                                    R.drawable.ic_info,
                                                                    ThemeColor.unspecified,
                                                                    null
                                                                ),
                                                                labelContent = LabelContent.TitleLabel(
                                                                    resourceTextNoArgs(R.string.recurring_topup_recap_origin_label),
                                                                    plainText(
                                                                        payment.parent?.nickname
                                                                            ?: payment.parent?.firstName
                                                                            ?: ""
                                                                    )
                                                                ),
                                                                componentModel = null,
                                                                style = ListItem.ListItemStyle.LARGE,
                                                                onClick = EmptyCallback
                                                            )
                                                        )
                                                    }
                                                    // Amount and recurrence rows are shown to everyone,
                                                    // and the amount falls back to empty text when it is
                                                    // missing. Either way the list has three rows:
                                                    // origin, amount and recurrence for a non-parent, or
                                                    // amount, recurrence and card for a parent.
                                                    addAll(
                                                        listOf(
                                                            ListItem(
                                                                cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
                                                                    R.drawable.ic_euro,
                                                                    ThemeColor.unspecified,
                                                                    null
                                                                ),
                                                                labelContent = LabelContent.TitleLabel(
                                                                    resourceTextNoArgs(R.string.recurring_topup_recap_amount_label),
                                                                    plainText(
                                                                        payment.amount?.formatMoney()
                                                                            ?: ""
                                                                    )
                                                                ),
                                                                componentModel = null,
                                                                style = ListItem.ListItemStyle.LARGE,
                                                                onClick = EmptyCallbackTwo
                                                            )
                                                            ,
                                                            ListItem(
                                                                cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
                                                                    R.drawable.img_settings_calendar,
                                                                    ThemeColor.unspecified,
                                                                    null
                                                                ),
                                                                labelContent = LabelContent.TitleLabel(
                                                                    resourceTextNoArgs(R.string.recurring_topup_recap_recurrence_label),
                                                                    payment.buildRecurringRuleText()
                                                                ),
                                                                componentModel = null,
                                                                style = ListItem.ListItemStyle.LARGE,
                                                                onClick = EmptyCallbackThree
                                                            )
                                                        )
                                                    )
                                                    // Only a parent gets the payment method row,
                                                    // appended after the recurrence row.
                                                    if (isMySelfParent) {
                                                        // Google Pay is checked before Apple Pay, so a card
                                                        // flagged as both shows the Google Pay label. A card
                                                        // with neither flag shows its display name, and a
                                                        // missing card shows empty text.
                                                        val paymentMethod: UiText =
                                                            if (currentCard?.googlePay == true)
                                                                resourceTextNoArgs(R.string.topup_gpay_payment_method)
                                                            else if (currentCard?.applePay == true)
                                                                resourceTextNoArgs(R.string.topup_applepay_payment_method)
                                                            else
                                                                plainText(currentCard?.displayName() ?: "")
                                                        add(
                                                            ListItem(
                                                                cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
                                                                    R.drawable.img_settings_card,
                                                                    ThemeColor.unspecified,
                                                                    null
                                                                ),
                                                                labelContent = LabelContent.TitleLabel(
                                                                    resourceTextNoArgs(R.string.recurring_topup_recap_card_label),
                                                                    paymentMethod
                                                                ),
                                                                componentModel = null,
                                                                style = ListItem.ListItemStyle.LARGE,
                                                                onClick = EmptyCallbackFour
                                                            )
                                                        )
                                                    }
                                                },
                                                clipContent = true
                                            )
                                        )
                                    ),
                                    canEdit = isParent,
                                    isModifyLoading = isOwn,
                                    isDeleteLoading = isDelete,
                                    isDeleteEnable = isEnabled,
                                    isModifyEnable = isCard,
                                )
                            )
                        )
                    }
                }
            }.collect()
        }
    }

    /**
     * Returns the default State held in the field above, not a state built by the rebuild.
     */
    override fun createInitialState(): State = state
}
