/*
 * Base for the card reorder-reason screens, where each subclass supplies the reason name, icon,
 * title, items and switch action. At construction it combines the me and family flows, and each
 * emission reruns loadReorderData. That method finds the member to show, decides parent versus own
 * view, looks up the reason's fee, and replaces the state with a fresh screen model. The screen's
 * button launches ReorderAction with this view model.
 */
package app.vellevan

import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.feedback.DialogContent
import app.reason.CardReasonScreenUiModel
import app.reason.LabelDescriptionReasonUiModel
import app.reason.LabelDescriptionSwitchReasonUiModel
import app.reason.LabelReasonUiModel
import app.reason.ReasonUiModel
import ui.toggle.SwitchStyle
import ui.toggle.SwitchModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import ui.button.KButtonUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.VelleVanReason
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

abstract class VelleVanViewModel(
    internal val childId: String,
    internal val meRepository: MeRepository2,
    internal val cardsRepository: CardRepository2,
    internal val constantsRepository: ConstantsRepository2,
    private val cardId: String? = null,
) : StateViewModel<VelleVanViewModel.State>() {

    /**
     * Must equal a VelleVanReason name for a configured fee to be used; any other string gets a
     * fee of 10.
     */
    abstract fun getReason(): String
    @DrawableRes
    abstract fun getIconRes(): Int
    abstract fun getTitle(childName: String, isParent: Boolean): UiText.ResourceText
    abstract fun buildItems(
        me: Me?,
        childName: String,
        feesAmount: String,
        isParent: Boolean
    ): List<ReasonUiModel>
    /**
     * Invoked by the switch built in createSwitchItem.
     */
    abstract fun submitReorder()

    sealed class Event : StateViewModel.UiEvent {
        data class VelleVanParent(val childId: String) : Event()
        data class VelleVanTeen(val childId: String) : Event()
        data class VelleVanTopupRequest(val parentId: String, val feesAmount: String) : Event()
        data class VelleVanConfirmation(val model: DialogContent.Standard.TwoButton) : Event()
    }

    data class State(
        val step: Step = Step.Screen(
            CardReasonScreenUiModel.Factory.create()
        )
    )

    sealed class Step {
        data class Screen(val model: CardReasonScreenUiModel): Step()
    }

    /**
     * Built once; createInitialState hands back this same instance, whose step is the factory's
     * default screen until loadReorderData first updates it.
     */
    private val state = State()
    override fun createInitialState() = state

    init {
        // Rebuild the screen whenever the user or the family data changes.
        viewModelScope.launch {
            // Each source is turned into a StateFlow with an initial null and eager sharing, so
            // combine emits at once and the screen loads at startup. The emitted values are
            // ignored because loadReorderData reads the repository itself.
            combine(
                meRepository.meFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null),
                meRepository.familyFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)
            ) { _, _ -> loadReorderData() }.collect()
        }
    }

    /**
     * The keycap-one icon is fixed, so a switch item always reads as step one. The new switch
     * value is ignored and every toggle just calls submitReorder, styled as NEGATIVE.
     */
    fun createSwitchItem(
        label: UiText.ResourceText,
        description: UiText.ResourceText,
        switchLabel: UiText.ResourceText,
        isSwitchEnabled: Boolean
    ): LabelDescriptionSwitchReasonUiModel {
        return LabelDescriptionSwitchReasonUiModel(
            labelDescModel = LabelDescriptionReasonUiModel(
                icon = R.drawable.emoji_keycap_digit_one,
                label = label,
                desc = description
            ),
            icon = R.drawable.ic_freeze_card,
            label = switchLabel,
            switchModel = SwitchModel(
                state = isSwitchEnabled, isLoading = false,
                onUserInput = { _ -> submitReorder() },
                style = SwitchStyle.NEGATIVE
            )
        )
    }

    companion object {
        @JvmStatic
        fun createItemWithDescription(
            @DrawableRes drawableRes: Int,
            label: UiText.ResourceText,
            description: UiText.ResourceText
        ): LabelDescriptionReasonUiModel {
            return LabelDescriptionReasonUiModel(drawableRes, label, description)
        }
        @JvmStatic
        fun createIconItem(
            @DrawableRes resId: Int,
            label: UiText.ResourceText
        ): LabelReasonUiModel {
            return LabelReasonUiModel(
                icon = resId,
                label = label
            )
        }
    }

    private suspend fun loadReorderData() {
        // A non-empty childId is used as is. An empty one falls back to the current user's id, or
        // to an empty string when there is no user.
        val parentId = childId.ifEmpty { meRepository.getMe()?.id ?: "" }
        val isParent = meRepository.canManageFamily()
        // For a parent, the member shown is the non-parent membership whose member id equals
        // parentId. If none matches, me is null and the name becomes empty.
        val me = if (isParent) {
            meRepository.getNonParentMemberships().find { it.member?.id == parentId }?.member
        } else {
            meRepository.getMe()
        }

        // Falls back to a fee of 10 when no fee is configured for the reason.
        val reorderFee = constantsRepository.fetchConstants(false).data?.reorderCardFees?.let { fees ->
            when (getReason()) {
                // A null fee for the matched reason makes let return null, so the elvis below
                // yields 10. For example, STOLEN with fees.stolen null gives 10.
                VelleVanReason.LOST.name -> fees.lost?.value
                VelleVanReason.STOLEN.name -> fees.stolen?.value
                VelleVanReason.CHANGE_DESIGN.name -> fees.changeDesign?.value
                VelleVanReason.BROKEN.name -> fees.broken?.value
                else -> 10
            }
        } ?: 10

        // The fee is wrapped as a double, for example 10 becomes Money(10.0), and its toString is
        // passed on as the displayed amount.
        val reorderFeeMoney = Money(reorderFee.toDouble())

        updateState {
            // The first name falls back to an empty string when me or its profile is null. The
            // same value feeds both the items and the title.
            val items = buildItems(me,  me?.profile?.firstName.orEmpty(), reorderFeeMoney.toString(), isParent)
            it.copy(step = Step.Screen(CardReasonScreenUiModel(
                title = getTitle(me?.profile?.firstName.orEmpty(), isParent),
                items = items,
                kButtonUiModel = KButtonUiModel(TextFactory.resourceTextNoArgs(R.string.card_reorder_reason_order_cta), onClick = { viewModelScope.launch { ReorderAction(this@VelleVanViewModel)() } }),
                smallIcon = getIconRes(), wrapIcon = null, subtitle = null
            )))
        }
    }
}
