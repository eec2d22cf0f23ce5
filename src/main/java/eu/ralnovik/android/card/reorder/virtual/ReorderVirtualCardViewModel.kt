/*
 * Drives the virtual card reorder: navigation events from the reason screens record a replacement
 * reason and start the request. The request first compares the profile's balance with the reorder
 * fee from constants, then calls the remote replace endpoint. Not-enough-money cases go out as
 * one-shot effects through sendEvent, while limit, error and success results are posted as dialogs
 * on the feedback bus. The limit and success dialogs close through dismissDialog, which refreshes
 * user and family data before emitting Finish. The reason cache must be written before
 * reorderVirtualCard runs, because that method reads it back for the payload and the card id.
 */
package eu.ralnovik.android.card.reorder.virtual

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.ReplaceVirtualCardReason
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.cards.CardDeletionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.extractErrorMessage
import app.extensions2.findMemberById
import app.extensions2.isAdult
import app.extensions2.isSubscriptionOwner
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.text3.TextFactory
import app.ui.text.UiText
import app.di2.NavigationEvents
import app.di2.StateViewModel

/**
 * childId may be null; the family lookup and the parent effect then use an empty string in its
 * place.
 */
class ReorderVirtualCardViewModel(
    flowNavigator: NavigationEvents,
    private val meRepository: MeRepository2,
    private val constantsRepository: ConstantsRepository2,
    private val reorderVirtualCardRepository: CardDeletionRepository,
    private val childId: String?,
    private val feedbackManager: FeedbackEventBus,
) : StateViewModel<ReorderVirtualCardViewModel.ReorderVirtualCardState>() {

    /**
     * The screen has the single state Data, so its state never changes.
     */
    private val defaultState = ReorderVirtualCardState.Data

    /** The reason the request sends: each reason screen's Continue stores its own. */
    private val reason get() = reorderVirtualCardRepository.localDataSource.cardCache

    init {
        // Collected in viewModelScope for the view model's lifetime; events of any other type fall
        // through the when and are ignored.
        flowNavigator.flowEvents.onEach {
            when (it) {
                is VelleVanVirtualReasonPickerViewModel.Action.Continue -> {
                    // The reason is stored before the call because reorderVirtualCard reads it
                    // back from the same cache.
                    reason.store(ReplaceVirtualCardReason.OTHER)
                    reorderVirtualCard()
                }
                is VelleVanVirtualOtherViewModel.ViewModelAction.ContinueAction -> {
                    reason.store(ReplaceVirtualCardReason.CANCEL_SUBSCRIPTION)
                    reorderVirtualCard()
                }
                is ReorderVirtualHackedViewModel.Action.Continue -> {
                    reason.store(ReplaceVirtualCardReason.HACKED)
                    reorderVirtualCard()
                }
                is VelleVanVirtualReasonViewModel.VelleVanVirtualReasonAction.Continue -> {
                    reason.store(ReplaceVirtualCardReason.BLOCK_MERCHANT)
                    reorderVirtualCard()
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Dismisses first, then runs both suspending refreshes with true in order, so Finish is
     * emitted only after both have returned.
     */
    fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
        viewModelScope.launch {
            meRepository.refreshMe(true)
            meRepository.refreshFamily(true)
            emit(ReorderVirtualCardEffect.Finish)
        }
    }

    private suspend fun reorderVirtualCard() {
        val constants = constantsRepository.fetchConstants(false).data
        val isSubscriptionOwner = meRepository.isParent()
        // A parent acts on the family member found by childId; any other user acts on their own
        // profile.
        val child = if (isSubscriptionOwner) {
            meRepository.getFamily()?.findMemberById(childId ?: "")
        } else {
            meRepository.getMe()
        }
        val me = meRepository.getMe()

        // A missing balance or fee counts as 0.0, so with both missing the check is 0.0 < 0.0,
        // which is false, and the request goes ahead; a balance of 1.5 against a fee of 2.0 takes
        // this branch.
        if ((child?.globalBalance?.value ?: 0.0) <
            (constants?.reorderVirtualCardFees?.generic?.value ?: 0.0)
        ) {
            // A subscription owner gets the parent effect carrying childId, an adult with no
            // family gets the adult effect, and everyone else gets the generic one; the return
            // skips the request in all three cases.
            if (me?.isSubscriptionOwner() == true) {
                emit(ReorderVirtualCardEffect.NotEnoughMoneyParent(childId = childId ?: ""))
            } else if (me?.isAdult() == true && meRepository.getFamily() == null) {
                emit(ReorderVirtualCardEffect.NotEnoughMoneyAdult)
            } else {
                emit(ReorderVirtualCardEffect.NotEnoughMoney)
            }
            return
        }

        // With nothing cached, the reason falls back to CANCEL_SUBSCRIPTION.
        val payload = reorderVirtualCardRepository.localDataSource.cardCache.get()
            ?: ReplaceVirtualCardReason.CANCEL_SUBSCRIPTION
        // The cached card id is sent only when the reason is OTHER; every other reason sends null.
        val cardId = if (reorderVirtualCardRepository.localDataSource.cardCache.get() == ReplaceVirtualCardReason.OTHER) {
            reorderVirtualCardRepository.localDataSource.cardIdCache.get()
        } else {
            null
        }
        val response = reorderVirtualCardRepository.remoteDataSource.replaceVirtualCard(payload, cardId, childId)
        // A null or empty error list counts as success.
        if (!response.errors.isNullOrEmpty()) {
            // Monthly is checked before yearly, so a response carrying both codes shows the
            // monthly dialog.
            if (response.hasErrorCode("MONTHLY_REORDER_LIMIT_REACHED")) {
                val isParentUser = meRepository.isParent()
                // Title, image and button are shared by both limit dialogs; only the subtitle
                // varies, by period and by whether the user is a parent.
                feedbackManager.offer(
                    DialogContent.UiContent.OneChoice(
                        R.drawable.illustration_warning,
                        UiText.ResourceText(R.string.reorder_virtual_card_limit_reached_title),
                        if (isParentUser) {
                            UiText.ResourceText(R.string.reorder_virtual_card_limit_reached_subtitle_monthly_parent)
                        } else {
                            UiText.ResourceText(R.string.reorder_virtual_card_limit_reached_subtitle_monthly)
                        },
                        UiText.ResourceText(R.string.reorder_virtual_card_limit_reached_cta),
                        { dismissDialog(this) },
                    ),
                )
            } else if (response.hasErrorCode("YEARLY_REORDER_LIMIT_REACHED")) {
                val isParentUser = meRepository.isParent()
                feedbackManager.offer(
                    DialogContent.UiContent.OneChoice(
                        R.drawable.illustration_warning,
                        UiText.ResourceText(R.string.reorder_virtual_card_limit_reached_title),
                        if (isParentUser) {
                            UiText.ResourceText(R.string.reorder_virtual_card_limit_reached_subtitle_yearly_parent)
                        } else {
                            UiText.ResourceText(R.string.reorder_virtual_card_limit_reached_subtitle_yearly)
                        },
                        UiText.ResourceText(R.string.reorder_virtual_card_limit_reached_cta),
                        { dismissDialog(this) },
                    ),
                )
            } else {
                // Any other error shows a message extracted from the response, with no
                // dismissDialog refresh or Finish.
                feedbackManager.offer(DialogContent.Message.Error(response.extractErrorMessage()))
            }
        } else {
            val isParentUser = meRepository.isParent()
            // Same profile lookup as the balance check; for a parent the child's first name fills
            // the subtitle, or an empty string if the child is not found.
            val currentProfile = if (meRepository.isParent()) {
                meRepository.getFamily()?.findMemberById(childId ?: "")
            } else {
                meRepository.getMe()
            }
            val title = if (isParentUser) {
                UiText.ResourceText(R.string.reorder_virtual_card_success_title_parent)
            } else {
                UiText.ResourceText(R.string.reorder_virtual_card_success_title)
            }
            val subtitle = if (isParentUser) {
                TextFactory.resourceTextWithArgs(
                    R.string.reorder_virtual_card_success_subtitle_parent,
                    currentProfile?.profile?.firstName ?: "",
                )
            } else {
                UiText.ResourceText(R.string.reorder_virtual_card_success_subtitle)
            }
            val cta = UiText.ResourceText(
                if (isParentUser) R.string.common_get_it else R.string.reorder_virtual_card_success_cta,
            )
            // Closing the success dialog runs dismissDialog, just as the limit dialogs do, ending
            // in Finish.
            feedbackManager.offer(
                DialogContent.SuccessDialog(
                    false,
                    title,
                    subtitle,
                    cta,
                    { dismissDialog(this) },
                    R.style.Title4_Bold,
                    R.style.Body2_SemiBold,
                ),
            )
        }
    }

    /**
     * True when any error's extensions code equals the given code exactly; null errors or null
     * extensions give false.
     */
    private fun ResponseWrapper<*>.hasErrorCode(code: String): Boolean =
        errors?.any { it.extensions?.code == code } == true

    override fun createInitialState(): ReorderVirtualCardState = defaultState

    /**
     * Effects are one-shot events sent with sendEvent, not kept in state.
     */
    private fun emit(effect: ReorderVirtualCardEffect) = sendEvent(effect)

    sealed class ReorderVirtualCardState {
        data object Data : ReorderVirtualCardState()
    }

    sealed class ReorderVirtualCardEffect : StateViewModel.UiEvent {
        data object NotEnoughMoney : ReorderVirtualCardEffect()
        data object NotEnoughMoneyAdult : ReorderVirtualCardEffect()
        data class NotEnoughMoneyParent(val childId: String) : ReorderVirtualCardEffect()
        data object Finish : ReorderVirtualCardEffect()
    }
}
