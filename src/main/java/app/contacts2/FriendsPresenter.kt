/*
 * Builds the friends screen state for a payment flow by combining two item streams from the
 * repository facade (karders and contacts) with a loading flag, then publishing a State and
 * forwarding clicks as Action events. The init block wires the flows once, in viewModelScope.
 * Every emission from any source re-runs combineKardersAndContacts and then loadContacts. In the
 * REQUEST direction, headers use the "ask" strings, two action rows are prepended, and invite rows
 * are turned into kard-link rows.
 */
package app.contacts2

import android.Manifest
import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import app.contacts.ContactsRepositoryFacade
import app.contacts.prependHeader
import app.contacts.ui.ContactItem
import app.contacts.ui.ContactViewTypes.ContactViewType.INVITE_CONTACT
import app.contacts.ui.ContactViewTypes.ContactViewType.KARD_LINK_CONTACT
import app.contacts.ui.ContactViewTypes.ContactViewType.PERMISSION_BUTTON
import app.contacts.ui.ContactViewTypes.ContactViewType.REQUEST_PERMISSIONS
import app.di2.StateViewModel
import app.extensions2.formatMoney
import app.payment.ContactsPayload
import app.permission.PermissionChecker
import eu.ralnovik.android.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

class FriendsPresenter(
    contactsRepositoryFacade: ContactsRepositoryFacade,
    private val permissionsManager: PermissionChecker,
    private val paymentDirection: ContactsPayload,
    private val constantsRepository: ConstantsRepository2
) : StateViewModel<FriendsPresenter.State>() {

    /**
     * Initial value handed to StateViewModel: no items and a Loading empty state, so the screen
     * shows loading until the flows first emit.
     */
    private val state = State(emptyList(), State.EmptyState.Loading)

    override fun createInitialState(): State = state

    data class State(
        val contactsList: List<ContactItem>,
        val emptyState: EmptyState
    ) {
        sealed class EmptyState {
            data object Loading : EmptyState()
            /**
             * Carries its own click callback, so the empty view can ask for the contacts
             * permission without going through a list row.
             */
            data class NoPermission(val onActionClick: () -> Unit) : EmptyState()
            data object Empty : EmptyState()
            data object None : EmptyState()
        }
    }

    sealed class Action : StateViewModel.UiEvent {
        data object OnClickLorviNia : Action()
        data object OnClickRib : Action()
        data object OnClickPermission : Action()
        data class OnClickContact(val contactModel: ContactItem.ContactModelItem) :
            Action()
    }

    init {
        // combine emits only after karders, contacts and isLoading have each produced a value.
        // Until then the initial Loading state stays visible.
        combineKardersAndContacts(
            contactsRepositoryFacade.karders,
            contactsRepositoryFacade.contacts
        )
            .combine(
                contactsRepositoryFacade.isLoading
            ) { contacts, isLoading ->
                loadContacts(contacts, isLoading)
            }.launchIn(viewModelScope)
    }


    private fun combineKardersAndContacts(karderItemsFlow: Flow<List<ContactItem>>, contactsItemFlow: Flow<List<ContactItem>>): Flow<List<ContactItem>> {
        return karderItemsFlow.combine(contactsItemFlow) { karders, contacts ->
            // Constants are fetched again on every emission to get the current invite amount
            val constantsResponse = constantsRepository.fetchConstants(false)
            // Falls back to an empty string when the response has no data or no child referral
            // amount.
            val maxInviteAmount = constantsResponse.data?.childReferral?.maxReferralAmount?.formatMoney() ?: ""
            val isForRequest = paymentDirection == ContactsPayload.REQUEST

            // The karders header gets no referral amount; only the contacts header shows the
            // invite amount.
            val karderItems = prependHeader(if (isForRequest) R.string.friends_karders_ask else R.string.friends_karders, maxReferralAmount = null, items = karders)

            val contactItems = prependHeader(headerTextRes = if (isForRequest) R.string.friends_contacts_ask else R.string.friends_contacts,
                                                         maxReferralAmount = maxInviteAmount,
                                                         items = contacts)

            // The mapping runs only over the contacts section, including its header. Only
            // ContactModelItem rows are changed, and only when the row is INVITE_CONTACT and the
            // direction is REQUEST; there it becomes KARD_LINK_CONTACT.
            karderItems + contactItems.map { contact ->
                if (contact is ContactItem.ContactModelItem && contact.viewType == INVITE_CONTACT && isForRequest) {
                    contact.copy(viewType = KARD_LINK_CONTACT)
                } else contact
            }
        }
    }

    private suspend fun loadContacts(contacts: List<ContactItem>, isLoading: Boolean) {

        // These action rows always lead the list in REQUEST mode, before any header or contact.
        val actions =
            when (paymentDirection) {
                ContactsPayload.REQUEST ->
                    listOf(
                        ContactItem.LorviNia(::onClickLorviNia),
                        ContactItem.RIB(::onClickRib)
                    )

                else -> emptyList()
            }

        val emptyState = when {
            // The permission check comes first, so a missing READ_CONTACTS permission wins even
            // over a non-empty list. With permission granted: empty and loading gives Loading,
            // empty and not loading gives Empty, and any items give None.
            !permissionsManager.hasPermission(Manifest.permission.READ_CONTACTS) -> State.EmptyState.NoPermission(::onClickPermission)
            contacts.isEmpty() && isLoading -> State.EmptyState.Loading
            contacts.isEmpty() && !isLoading -> State.EmptyState.Empty
            else -> State.EmptyState.None
        }

        // Whenever an empty state is shown, including NoPermission with items present, a karders
        // header is appended after all existing items.
        val contactItems = contacts.toMutableList().apply {
            if (emptyState != State.EmptyState.None) {
                add(
                    ContactItem.HeaderItem(
                        title = if (paymentDirection == ContactsPayload.REQUEST) {
                            R.string.friends_karders_ask
                        } else R.string.friends_karders
                    )
                )
            }
        }

        // The previous state is ignored; each call replaces the whole State.
        updateState { _ ->
            State(
                contactsList = actions + contactItems.map { contact ->
                    when (contact) {
                        is ContactItem.ContactModelItem -> {
                            contact.copy(
                                onClickAction = when (contact.viewType) {
                                    // Both permission row types call onClickPermission and discard
                                    // the clicked item. Every other model row is bound to
                                    // onClickContact.
                                    REQUEST_PERMISSIONS -> { { _: ContactItem.ContactModelItem -> onClickPermission() } }
                                    PERMISSION_BUTTON -> { { _: ContactItem.ContactModelItem -> onClickPermission() } }
                                    else -> this::onClickContact
                                }
                            )
                        }

                        else -> contact
                    }
                },
                emptyState = emptyState
            )
        }
    }

    /**
     * Each click handler only emits its matching Action through sendEvent; the screen that
     * observes these events decides what happens next.
     */
    private fun onClickLorviNia() {
        sendEvent(Action.OnClickLorviNia)
    }

    private fun onClickRib() {
        sendEvent(Action.OnClickRib)
    }

    private fun onClickPermission() {
        sendEvent(Action.OnClickPermission)
    }

    private fun onClickContact(contactModel: ContactItem.ContactModelItem) {
        sendEvent(Action.OnClickContact(contactModel))
    }
}
