/*
 * Holds an address form's state. At construction it loads the cached card's delivery address, and
 * buildStep turns any Address into the form model with an error state per checked field.
 * updateAddress merges the form's edits and republishes State. validateInput hands this view model
 * to GeocodeAddressFlow, which reads and rewrites address and emits one Event through navigate.
 */
package app.address

import address.fetch.AddressFetcher
import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.onboarding2.AddressModificationUiModel
import app.payment2.MessageResult
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import kotlinx.coroutines.launch

class AddressViewModel(
    val editMode: Boolean,
    val cardsRepository: CardRepository2,
    val geocodeAddressUseCase: AddressFetcher
) : StateViewModel<AddressViewModel.State>() {
    /**
     * Default State has an empty form, the plain title and a disabled button; init replaces it
     * straight away with the loaded address.
     */
    val initialState = State()

    /**
     * Working copy of the form's address; GeocodeAddressFlow swaps in a geocoded copy and saves it
     * to the card.
     */
    var address: Address? = Address()

    override fun createInitialState(): State = initialState

    data class State(
        val step: Step = Step.Screen(
            AddressModificationUiModel(),
            R.string.address_modification_title,
            false,
        )
    ) {
        companion object {
            fun of(step: Step.Screen): State {
                return State(step)
            }
        }
    }

    sealed class Step {
        data class Screen(val address: AddressModificationUiModel, val title: Int, val isButtonEnable: Boolean) : Step()
    }

    /**
     * Navigation targets that GeocodeAddressFlow emits once the address is saved.
     */
    sealed class Event: StateViewModel.UiEvent {
        data object AddressConfirmation : Event()
        data object NextScreen : Event()
        data object VelleVanWithLove : Event()
    }

    companion object {
        /**
         * Nulls become empty strings, and street wins over line1. Only street, zipcode and city
         * get a state: each is matched against its pattern, giving MessageResult.Error with its
         * message on failure and Empty otherwise. For example, zipcode "1234" fails the five-digit
         * pattern and shows address_issue_zipcode_error. careOf and line2 are never checked.
         */
        fun buildStep(address: Address): AddressModificationUiModel {
            val careOfText = address.careOf ?: ""
            val addressText = address.street ?: address.line1 ?: ""
            val line2Text = address.line2 ?: ""
            val zipcodeText = address.zipcode ?: ""
            val cityText = address.city ?: ""
            return AddressModificationUiModel(
                careOf = careOfText,
                formattedStreet = addressText,
                additionalInfo = line2Text,
                zipCode = zipcodeText,
                city = cityText,
                formattedStreetState = if (!with(address) { addressText.isRegexValid(
                        "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d\\s\\.,'-\\\\/()\\[\\]{}!@#$%^&*_+=:;<>?\\\"|]+$"
                    ) }
                ) MessageResult.Error(
                    R.string.address_issue_address_error
                ) else MessageResult.Empty,
                zipCodeState = if (!with(address) { zipcodeText.isRegexValid("^\\d{5}$") }) MessageResult.Error(
                    R.string.address_issue_zipcode_error
                ) else MessageResult.Empty,
                cityState = if (!with(address) { cityText.isRegexValid(
                        "^([a-zA-Z\\u0080-\\u024F]+(?:. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"
                    ) }
                ) MessageResult.Error(
                    R.string.address_issue_city_error
                ) else MessageResult.Empty
            )
        }
    }

    /**
     * Must stay declared above init, because properties and init blocks run in source order and a
     * later declaration would reset the edit-mode title.
     */
    var titleRes = R.string.address_modification_title
    init {
        val card = cardsRepository.getCachedCard()
        // With no card or no delivery address, the form opens on an empty Address.
        val deliveryAddress = card?.deliveryAddress ?: Address()
        address = deliveryAddress
        if (editMode) {
            titleRes = R.string.address_issue_modify_title
        }
        // The first button state comes from isValidAddress(), while every later edit uses
        // isValidShippingAddress().
        updateState {
            State.of(
                Step.Screen(
                    buildStep(deliveryAddress),
                    titleRes,
                    address?.isValidAddress() ?: false
                )
            )
        }
    }

    /**
     * Keeps the fields the form changed (null = unchanged); the street stands in line1 too, which
     * the shipping check reads.
     */
    fun updateAddress(careOf: String?, street: String?, line2: String?, zipcode: String?, city: String?) {
        val old = address ?: Address()
        // An empty string is not null, so passing "" clears a field instead of keeping the old
        // value.
        val edited = old.copy(street = street ?: old.street, line1 = street ?: old.line1, line2 = line2 ?: old.line2,
            zipcode = zipcode ?: old.zipcode, city = city ?: old.city).also { it.careOf = careOf ?: old.careOf }
        address = edited
        updateState { State.of(Step.Screen(buildStep(edited), titleRes, edited.isValidShippingAddress())) }
    }

    /** Geocodes and saves the address, then moves on; [confirmed] skips the recheck of a direct edit. */
    fun validateInput(confirmed: Boolean = false) {
        // The flow runs in viewModelScope and stops when the view model is cleared; the flag
        // arrives there as fromReorder.
        viewModelScope.launch { GeocodeAddressFlow(this@AddressViewModel, confirmed)() }
    }
}
