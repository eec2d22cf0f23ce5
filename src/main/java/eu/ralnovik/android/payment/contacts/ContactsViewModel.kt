/*
 * Builds the state of a contacts screen for a payment flow and turns contact taps into one-off UI
 * actions. In init, four flows are combined: contacts, beneficiaries, the isLorviNiaEnabled flag
 * and the search results. Each emission of any of them rebuilds the State. That State is a search
 * step when the query is non-empty, and otherwise a Screen step whose texts depend on
 * paymentDirection. The query is read as a snapshot, not combined, so typing only changes the
 * state once the friends flow emits. onContactClicked then routes a tapped item by its view type
 * to an Action sent through sendEvent.
 */
package eu.ralnovik.android.payment.contacts

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.contacts.ContactsRepositoryFacade
import app.contacts.FriendsViewModel
import app.contacts.HomeScreen
import app.contacts.ui.ContactItem
import app.contacts.ui.ContactItem.BeneficiaryItem
import app.contacts.ui.ContactItem.ContactModelItem
import app.contacts.ui.ContactViewTypes.ContactViewType
import app.di2.StateViewModel
import app.extensions2.formatMoney
import app.payment.ContactsPayload
import app.referral.ReferralRepository
import eu.ralnovik.android.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * paymentDirection is fixed for the view model's life and decides titles, hint, tab bar
 * visibility, and how invite contacts are shown and handled.
 */
class ContactsViewModel(
    val contactsRepositoryFacade: ContactsRepositoryFacade,
    private val performSearchInteractor: FriendsViewModel,
    private val paymentDirection: ContactsPayload,
    private val referralRepository: ReferralRepository,
    private val analyticsManager: AnalyticsTracker,
    private val constantsRepository: ConstantsRepository2,
) : StateViewModel<ContactsViewModel.State>() {

    /**
     * Until every combined flow has emitted once, the screen sees the default NoBeneficiariesStep.
     */
    private val initialState = State()

    override fun createInitialState() = initialState

    init {
        // Each recomputation builds a fresh State from the latest four values and never copies the
        // previous one, so nothing from an earlier step survives.
        combine(
            contactsRepositoryFacade.contacts,
            contactsRepositoryFacade.beneficiaries,
            contactsRepositoryFacade.isLorviNiaEnabled,
            performSearchInteractor.friends,
        ) { contacts, beneficiaries, isLorviNia, friends ->
            updateState {
                // The query is read here as a snapshot; a non-empty query always selects one of
                // the three search-related steps.
                if (performSearchInteractor.queryState.value.isNotEmpty()) {
                    // The branch order matters. If the search finds nothing and the direction is
                    // not REQUEST, the step is EmptyStep whatever the flag. With REQUEST, an empty
                    // result gives NoBeneficiariesStep only when the flag is true, and otherwise a
                    // Search step with an empty list.
                    if (friends.isEmpty() && paymentDirection != ContactsPayload.REQUEST) {
                        State(step = State.Step.EmptyStep)
                    } else if (friends.isEmpty() && isLorviNia) {
                        State(step = State.Step.NoBeneficiariesStep)
                    } else {
                        State(
                            step = State.Step.Search(
                                searchModelList = friends.map { searchContactModel ->
                                    when (searchContactModel) {
                                        is ContactModelItem -> {
                                            // Invite contacts are recast only for REQUEST. For
                                            // example, an INVITE_CONTACT item with SEND keeps its
                                            // type.
                                            val viewType = searchContactModel.viewType
                                            // When requesting money, contacts to invite are shown as Kard link contacts
                                            val dynamicContactViewType =
                                                viewType == ContactViewType.INVITE_CONTACT && paymentDirection == ContactsPayload.REQUEST

                                            // The copy replaces both view type and click action,
                                            // so the recast and the handler always change
                                            // together. The REQUEST invite case gets
                                            // ContactClickHandler, and every other contact gets
                                            // OnClickContactReference.
                                            searchContactModel.copy(
                                                viewType = if (dynamicContactViewType) ContactViewType.KARD_LINK_CONTACT
                                                else viewType,
                                                onClickAction = if (dynamicContactViewType) {
                                                    ContactClickHandler(this@ContactsViewModel)
                                                } else {
                                                    OnClickContactReference(this@ContactsViewModel)
                                                },
                                            )
                                        }
                                        is BeneficiaryItem -> {
                                            // Beneficiaries get both click and long-click actions
                                            // bound to this view model, while any other item kind
                                            // passes through untouched.
                                            searchContactModel.copy(
                                                onClickAction = OnClickBeneficiaryReference(this@ContactsViewModel),
                                                onLongClickAction = OnLongClickBeneficiaryReference(this@ContactsViewModel),
                                            )
                                        }
                                        else -> searchContactModel
                                    }
                                },
                            ),
                        )
                    }
                } else {
                    // Any direction other than REQUEST or SEND falls to the ask title.
                    val headerTitle = when (paymentDirection) {
                        ContactsPayload.REQUEST -> R.string.title_contact_screen
                        ContactsPayload.SEND -> R.string.payment_contact_title_send
                        else -> R.string.payment_contact_title_ask
                    }
                    // Only SEND gets search_placeholder; REQUEST and every other direction share
                    // the contact-screen hint.
                    val searchHint = when (paymentDirection) {
                        ContactsPayload.SEND -> R.string.search_placeholder
                        else -> R.string.search_contact_screen_hint
                    }

                    // The tab bar appears for SEND only.
                    val tabBarVisible = paymentDirection == ContactsPayload.SEND
                    // The counts come straight from the emitted list sizes, and an empty contacts
                    // list switches the tab label to its none variant.
                    val contactTab =
                        if (contacts.isNotEmpty()) R.string.payment_contact_tab_bar_friends else R.string.payment_contact_tab_bar_friends_none

                    State(
                        step = State.Step.Screen(
                            headerTitle = headerTitle,
                            searchHint = searchHint,
                            tabBarVisible = tabBarVisible,
                            contactsCount = contacts.size,
                            contactLabel = contactTab,
                            beneficiariesCount = beneficiaries.size,
                        ),
                    )
                }
            }
        }.launchIn(viewModelScope)
        // Starts a second coroutine in viewModelScope, alongside the combined flow, with
        // HomeScreen as its block.
        viewModelScope.launch(block = HomeScreen(this@ContactsViewModel))
    }

    /** A new query filters the search results; an empty one brings the tabs back. */
    fun onSearch(query: String) {
        // Writing the query does not rebuild the state by itself; the combine above picks it up on
        // the next emission of one of its flows.
        performSearchInteractor.queryState.value = query
    }

    /** With the contacts permission granted, the address book is read again, so the friends page lists it. */
    fun onContactsPermissionGranted() {
        // The refresh runs in viewModelScope, so it is cancelled if the view model is cleared
        // first.
        viewModelScope.launch { contactsRepositoryFacade.refreshContacts() }
    }

    /** A refusal loads nothing: the friends page keeps its no-permission prompt, whose button asks again. */
    fun onContactsPermissionDenied() = Unit

    /**
     * Contact view types outside the three handled here are ignored.
     */
    fun onContactClicked(contactModel: ContactModelItem) {
        when (contactModel.viewType) {
            ContactViewType.KARD_LINK_CONTACT -> {
                when (paymentDirection) {
                    // A link contact gets a money dialog when requesting, and goes to amount setup
                    // for any other direction.
                    ContactsPayload.REQUEST -> sendEvent(Action.DisplayMoneyDialog(contactModel))
                    else -> sendEvent(Action.OpenSetupAmountContactFragment(contactModel))
                }
            }
            // A contact already on the app is paid (or asked) directly.
            ContactViewType.ALREADY_ONKARD -> sendEvent(Action.OpenSetupAmountContactFragment(contactModel))
            ContactViewType.INVITE_CONTACT -> {
                // An invite needs a phone or an email; with neither, the tap does nothing.
                if (contactModel.phone != null || contactModel.email != null) {
                    viewModelScope.launch {
                        // A null referral result ends the coroutine before any analytics or event.
                        val referralResult = referralRepository.refreshReferral(false) ?: return@launch
                        val constants = constantsRepository.fetchConstants(forceRefresh = false)
                        // Missing constants data leaves referralAmount null, which later becomes
                        // an empty string.
                        val referralConstantsEntity = constants.data
                        val referralAmount =
                            referralConstantsEntity?.childReferral?.referralAmount?.formatMoney()

                        // The click is logged only after the referral lookup succeeded, and before
                        // the share event is sent.
                        analyticsManager.logEvent(
                            AnalyticsEvent.CtaClick(
                                source = AnalyticsEvent.CtaClick.Source.CTA_FROM_INVITE_SEND_MONEY_SCREEN,
                            ),
                        )

                        // A missing referral code is sent as an empty string, never null.
                        sendEvent(
                            Action.ShareReferralCode(
                                email = contactModel.email,
                                phoneNumber = contactModel.phone,
                                referralCode = referralResult.data?.code.orEmpty(),
                                referralAmount = referralAmount.orEmpty(),
                            ),
                        )
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * These one-off events are delivered through sendEvent. The objects carry no data, and the
     * data classes carry the tapped item or the values the screen needs.
     */
    sealed class Action : StateViewModel.UiEvent {
        object CloseContacts : Action()
        object Dismiss : Action()
        object AddBeneficiary : Action()
        object CloseSearch : Action()
        object ShowBeneficiaries : Action()
        object OpenReferral : Action()

        data class OpenBeneficiaryInfos(
            val beneficiaryId: String,
        ) : Action()

        data class DisplayMoneyDialog(val contactModel: ContactModelItem) : Action()

        data class OpenSetupAmountBeneficiaryFragment(
            val beneficiaryModel: BeneficiaryItem,
        ) : Action()

        data class OpenSetupAmountContactFragment(
            val contactModel: ContactModelItem,
        ) : Action()

        /**
         * When built by onContactClicked, at least one of email and phoneNumber is non-null, while
         * code and amount may be empty.
         */
        data class ShareReferralCode(
            val email: String?,
            val phoneNumber: String?,
            val referralCode: String,
            val referralAmount: String,
        ) : Action()
    }

    /**
     * The whole screen state is a single Step, so exactly one layout applies at a time.
     */
    data class State(
        val step: Step = Step.NoBeneficiariesStep,
    ) {
        sealed class Step {
            object NoBeneficiariesStep : Step()
            object EmptyStep : Step()
            /**
             * The items here already carry their click actions from the mapping in init.
             */
            data class Search(val searchModelList: List<ContactItem>) : Step()
            /**
             * The text fields hold string resource ids chosen from paymentDirection, not the text
             * itself.
             */
            data class Screen(
                @StringRes val headerTitle: Int,
                @StringRes val searchHint: Int,
                val tabBarVisible: Boolean,
                val contactsCount: Int,
                @StringRes val contactLabel: Int,
                val beneficiariesCount: Int,
            ) : Step()
        }
    }
}
