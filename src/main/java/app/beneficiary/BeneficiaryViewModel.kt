/*
 * Turns the contacts list, the add-prompt flag and the current user into one ViewStep held in
 * State, and turns clicks into navigation events. Any emission from the three flows recomputes the
 * step. KYC-approved users see loading, empty or the list; other users see a KYC prompt chosen by
 * their category. Each step stores callbacks that point back to this view model's click methods,
 * and each of those methods emits one BeneficiaryEvent.
 */
package app.beneficiary

import androidx.lifecycle.viewModelScope
import app.contacts.ContactsRepositoryFacade
import app.contacts.prependHeader
import app.di2.StateViewModel
import app.extensions2.isKycApproved
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.contacts.ui.ContactItem
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

class BeneficiaryViewModel(
    contactsRepositoryFacade: ContactsRepositoryFacade,
    meRepository: MeRepository2
) : StateViewModel<BeneficiaryViewModel.State>() {

    private val defaultState = State()

    init {
        // combine starts only after every flow has emitted once, then reruns this block on any
        // later emission until viewModelScope is cancelled.
        combine(
            contactsRepositoryFacade.contactsFlow,
            contactsRepositoryFacade.showAddPromptFlow,
            meRepository.meEvents
        ) { contacts, showAddPrompt, me ->
            if (me?.kyc?.isKycApproved(true) == true) {
                // Reached only when me and its kyc are both non-null and approved; a null at
                // either level goes to the else branch.
                when {
                    // An empty list while the add prompt is pending keeps the loading step; this
                    // case must stay above the plain empty check, which would match it too.
                    contacts.isEmpty() && showAddPrompt -> updateState {
                        it.copy(step = State.ViewStep.LoadingStep)
                    }
                    contacts.isEmpty() -> updateState {
                        it.copy(step = State.ViewStep.Empty(::onAddBeneficiaryClick))
                    }
                    else -> updateState {
                        // Each contact is copied with this view model's click and long-click
                        // handlers, then handed to prependHeader with the friends_recipient
                        // string.
                        val contactItemList =
                            prependHeader(
                                R.string.friends_recipient,
                                null,
                                contacts
                                    .map { contact ->
                                        contact.copy(
                                            onClickAction = ::onClickBeneficiary,
                                            onLongClickAction = ::onLongClickBeneficiary
                                        )
                                    }
                            )
                        it.copy(
                            step = State.ViewStep.Screen(
                                contactItemList,
                                ::onAddBeneficiaryClick
                            )
                        )
                    }
                }
            } else {
                // Teens get a reminder prompt, and legacy and adult users get a KYC prompt. Any
                // other category, including a null me, leaves the step unchanged.
                when (me?.type) {
                    Me.UserCategory.TEEN -> updateState {
                        it.copy(step = State.ViewStep.KycParent(::onSendReminderClick))
                    }
                    Me.UserCategory.LEGACY,
                    Me.UserCategory.ADULT -> updateState {
                        it.copy(step = State.ViewStep.KycAdult(::onCompleteKycClick))
                    }
                    else -> {
                        // noop
                    }
                }
            }
        }
            .launchIn(viewModelScope)
    }

    /**
     * defaultState starts at LoadingStep, so loading shows until the flows produce a step.
     */
    override fun createInitialState(): State = defaultState

    fun onAddBeneficiaryClick() {
        navigate(
            BeneficiaryEvent.AddBeneficiaryEvent
        )
    }

    fun onClickBeneficiary(beneficiaryModel: ContactItem.BeneficiaryItem) {
        navigate(
            BeneficiaryEvent.OnClickBeneficiary(
                beneficiaryModel
            )
        )
    }

    fun onLongClickBeneficiary(beneficiaryModel: ContactItem.BeneficiaryItem) {
        navigate(
            BeneficiaryEvent.OnLongClickBeneficiary(
                beneficiaryModel
            )
        )
    }

    fun onSendReminderClick() {
        navigate(
            BeneficiaryEvent.SendReminderEvent
        )
    }

    fun onCompleteKycClick() {
        navigate(
            BeneficiaryEvent.CompleteKycEvent
        )
    }

    /**
     * One event per click handler; the beneficiary events carry the tapped item.
     */
    sealed class BeneficiaryEvent : UiEvent {
        object AddBeneficiaryEvent : BeneficiaryEvent()
        data class OnClickBeneficiary(val beneficiaryModel: ContactItem.BeneficiaryItem) :
            BeneficiaryEvent()

        object CompleteKycEvent : BeneficiaryEvent()
        data class OnLongClickBeneficiary(val beneficiaryModel: ContactItem.BeneficiaryItem) :
            BeneficiaryEvent()

        object SendReminderEvent : BeneficiaryEvent()
    }


    /**
     * Each step except LoadingStep holds the callback its action button should run.
     */
    data class State(val step: ViewStep = ViewStep.LoadingStep) {
        sealed class ViewStep {
            data class Screen(
                val contactItemList: List<ContactItem>,
                val onActionClick: () -> Unit
            ) : ViewStep()
            data class Empty(val onActionClick: () -> Unit) : ViewStep()
            object LoadingStep : ViewStep()
            data class KycAdult(val onActionClick: () -> Unit) : ViewStep()
            data class KycParent(val onActionClick: () -> Unit) : ViewStep()
        }
    }
}
