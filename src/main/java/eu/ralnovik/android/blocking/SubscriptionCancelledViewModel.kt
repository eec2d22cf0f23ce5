/*
 * Builds the UI model for the subscription-cancelled screen by combining a loading flag with the
 * current user and family streams, and starts a forced refresh of the user at creation. Each
 * combined emission rebuilds the whole template. Images, title and subtitle depend on whether the
 * user can manage the family, the cancellation reason and the member role the repository reports.
 * Buttons differ for the primary member, for other family managers and for everyone else. Button
 * clicks go to small click-ref helpers that receive this view model, while the nav bar's logout
 * icon calls the session manager directly.
 */
package eu.ralnovik.android.blocking

import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import app.extensions2.canManageFamily
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.ui.sections.IconSpec
import app.ui.sections.KNavBarUiModel
import app.ui.sections.ListItemAction
import app.vault.SessionManager2
import app.ui.text.UiText.DynamicString
import app.navigation2.SimpleInformationTemplateUiModel
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text3.TextFactory.resourceTextWithArgs
import app.di2.StateViewModel

class SubscriptionCancelledViewModel(
    private val meRepository: MeRepository2,
    private val subscriptionRepository: SubscriptionRepository2,
    private val feedbackManager: FeedbackEventBus,
    val customerServiceFacade: CustomerServiceFacade,
    private val applicationController: SessionManager2,
) : StateViewModel<SubscriptionCancelledViewModel.UiState>() {

    /**
     * Idle stays the state until combine first emits, and that first emission needs a non-null
     * user.
     */
    private val idleState = UiState.Idle

    /**
     * Feeds isLoading on the primary-member and child first buttons; any new value makes combine
     * emit again and rebuilds the model.
     */
    private val isLoading = MutableStateFlow(false)

    init {
        // combine emits only after every source has emitted at least once, so the state stays Idle
        // until a non-null user and a family value, which may itself be null, have both arrived;
        // after that, each emission from any source rebuilds the model.
        combine(
            isLoading,
            meRepository.meEvents.filterNotNull(),
            meRepository.familyEvents,
        ) { loading, me, family ->
            updateState {
                // Takes the first non-parent and the first parent membership; each is null when
                // the family is null or has no such member, and the names read from them below
                // then fall back to an empty string.
                val childMembership = family?.memberships?.firstOrNull { it.type != Me.UserCategory.PARENT }
                val parentMembership = family?.memberships?.firstOrNull { it.type == Me.UserCategory.PARENT }
                UiState.Data(
                    model = SimpleInformationTemplateUiModel(
                        isParent = me.canManageFamily(),
                        miniImage = R.drawable.illustration_warning,
                        fullImage = if (me.canManageFamily()) {
                            R.drawable.blocked_account_full
                        } else {
                            R.drawable.blocked_account_full_teen
                        },
                        title = me.subscription?.cancellationReason.let { cancellationReason ->
                            when (cancellationReason) {
                                "no_card" -> {
                                    // The title only separates "no_card" from every other reason,
                                    // including a null subscription or reason; within each branch,
                                    // family managers get the parent wording.
                                    if (me.canManageFamily())
                                        resourceTextNoArgs(R.string.subscription_cancelled_no_card_parent_title)
                                    else
                                        resourceTextNoArgs(R.string.subscription_cancelled_no_card_default_title)
                                }
                                else -> {
                                    if (me.canManageFamily())
                                        resourceTextNoArgs(R.string.subscription_cancelled_default_parent_title)
                                    else
                                        resourceTextNoArgs(R.string.subscription_cancelled_default_default_title)
                                }
                            }
                        },
                        content = when {
                            // Subtitle priority is the primary member first, then anyone who can
                            // remove members, then the generic text; for the primary member the
                            // text varies by reason and names the first child, e.g. "not_paid"
                            // selects the not-paid subtitle filled with that child's first name.
                            meRepository.isPrimaryMember() -> {
                                when (me.subscription?.cancellationReason) {
                                    "no_card" -> {
                                        resourceTextWithArgs(
                                            R.string.subscription_cancelled_no_card_primary_parent_subtitle,
                                            childMembership?.member?.profile?.firstName.orEmpty()
                                        )
                                    }
                                    "not_paid" -> {
                                        resourceTextWithArgs(
                                            R.string.subscription_cancelled_not_paid_primary_parent_subtitle,
                                            childMembership?.member?.profile?.firstName.orEmpty()
                                        )
                                    }
                                    else -> {
                                        resourceTextWithArgs(
                                            R.string.subscription_cancelled_default_primary_parent_subtitle,
                                            childMembership?.member?.profile?.firstName.orEmpty()
                                        )
                                    }
                                }
                            }
                            // A member who is not primary but can remove members gets text filled
                            // with the first parent membership's first name.
                            meRepository.canRemoveMembers() -> {
                                resourceTextWithArgs(
                                    R.string.subscription_cancelled_default_secondary_parent_subtitle,
                                    parentMembership?.member?.profile?.firstName.orEmpty()
                                )
                            }
                            else -> {
                                resourceTextNoArgs(R.string.subscription_cancelled_default_subtitle)
                            }
                        },
                        navBarUiModel = KNavBarUiModel(
                            endItem = ListItemAction.Icons(
                                icons = listOf(
                                    IconSpec.IconOnly(
                                        _imgRes = R.drawable.ic_tiny_logout,
                                        _shouldBeTint = false,
                                        onClickAction = applicationController::logout,
                                    )
                                )
                            )
                        ),
                        firstButtonUiModel = when {
                            // Both buttons follow the same order: the primary member gets
                            // reactivate and contact, another family manager gets no buttons at
                            // all (both null), and anyone else gets warn-parents and contact.
                            meRepository.isPrimaryMember() -> {
                                KButtonUiModel(
                                    label = resourceTextNoArgs(R.string.subscription_cancelled_primary_parent_first_button),
                                    isLoading = loading,
                                    onClick = ::reactivateAccount
                                )
                            }
                            meRepository.canManageFamily() -> {
                                null
                            }
                            else -> {
                                KButtonUiModel(
                                    label = resourceTextNoArgs(R.string.subscription_cancelled_child_first_button),
                                    isLoading = loading,
                                    onClick = ::warnParents
                                )
                            }
                        },
                        secondButtonUiModel = when {
                            meRepository.isPrimaryMember() -> {
                                KButtonUiModel(
                                    label = resourceTextNoArgs(R.string.subscription_cancelled_primary_parent_second_button),
                                    onClick = ::contactUs
                                )
                            }
                            meRepository.canManageFamily() -> {
                                null
                            }
                            else -> {
                                KButtonUiModel(
                                    label = resourceTextNoArgs(R.string.subscription_cancelled_child_second_button),
                                    onClick = ::contactUs
                                )
                            }
                        }
                    )
                )
            }
        }
            .launchIn(viewModelScope)

        // Asks the repository for a forced refresh of the user; the result is not used here and
        // reaches the state only through the repository's event streams.
        viewModelScope.launch {
            meRepository.refreshMe(forceUpdate = true)
        }
    }

    /**
     * StateViewModel starts from this value, and Idle keeps the activity on its empty themed
     * frame.
     */
    override fun createInitialState(): UiState {
        return idleState
    }

    /**
     * Each click handler builds a new click-ref object around this view model and invokes it
     * immediately.
     */
    private fun reactivateAccount() {
        ReactivateAccountClickRef(this).invoke()
    }

    private fun warnParents() {
        WarnParentClickRef(this).invoke()
    }

    private fun contactUs() {
        ContactUsClickRef(this).invoke()
    }

    /**
     * Idle means no model exists yet, while Data carries the complete template model that the
     * activity renders.
     */
    sealed class UiState {
        object Idle : UiState()
        data class Data(val model: SimpleInformationTemplateUiModel): UiState()
    }

    /**
     * Side effects typed as StateViewModel.UiEvent, one carrying a top-up callback and one a
     * DynamicString message; none is emitted in this file.
     */
    sealed class SideEffect : StateViewModel.UiEvent {
        data class OpenTopupFlow(val topupCallback: () -> Unit) : SideEffect()
        data class SendString(val message: DynamicString): SideEffect()
    }
}
