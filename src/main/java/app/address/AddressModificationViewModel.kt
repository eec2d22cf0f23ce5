/*
 * Drives an address confirmation and editing screen. It watches the cached card, takes its
 * delivery address or falls back to the profile's shipping address, and turns it into a display
 * model plus per-field validation results inside a Screen step. Each address received starts a
 * countdown that rewrites the button label, and a generation counter lets only the newest
 * countdown touch state. User edits arrive through registerAddress, prepareEditedAddress restores
 * the received address, and onNextAction runs GeocodeAddressJob before navigating with
 * editedAddress.
 */
package app.address

import address.fetch.AddressFetcher
import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.onboarding2.AddressModificationUiModel
import app.onboarding2.AddressUiModel
import app.payment2.MessageResult
import app.ui.PreciseCountdownTimer
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddressModificationViewModel(
    internal val cardsRepository: CardRepository2,
    private val meRepository: MeRepository2,
    internal val geocodeAddressUseCase: AddressFetcher
) : StateViewModel<AddressModificationViewModel.ViewState>() {
    /**
     * Last address taken from the card flow; prepareEditedAddress resets editedAddress to it.
     */
    private var deliveryAddress: Address? = Address()
    /**
     * Address that is validated and passed on by onNextAction; each flow emission overwrites it,
     * dropping any edits made before.
     */
    internal var editedAddress: Address = Address()
    /**
     * Raised once per received address; timer callbacks compare their captured value against it so
     * callbacks from older timers do nothing.
     */
    private var countdownGeneration = 0

    private val state = ViewState()
    /**
     * Returns the same ViewState instance on every call.
     */
    override fun createInitialState(): ViewState {
        return state
    }

    /**
     * Display model shared by every Screen step; each countdown callback replaces it.
     */
    var addressModel: AddressUiModel = AddressUiModel()

    val titleResId = R.string.address_modification_title

    init {
        viewModelScope.launch {
            cardsRepository.localDataSource.cardCache.flow
                .collect { card ->
                    val address = card?.deliveryAddress ?: meRepository.getMe()?.profile?.shippingAddress
                    // Before a first order no card holds a delivery address: the profile's shipping
                    // address stands in. With neither, the state and both stored addresses stay as they were.
                    if (address != null) {
                        deliveryAddress = address
                        editedAddress = address

                        // The subtitle depends only on whether the user can manage a family.
                        val subtitleResId =
                            if (meRepository.canManageFamily())
                                R.string.order_card_parent_address_confirmation_subtitle
                            else
                                R.string.order_card_teen_address_confirmation_subtitle

                        // Without a second address line the recipient name is shown; otherwise the care-of takes its place
                        val recipientLine =
                            if (address.line2.isNullOrEmpty())
                                // Example: with no line2, first name "Ana" and last name "Lis"
                                // give "Ana Lis"; with line2 set and no care-of, the recipient
                                // line is null.
                                TextFactory.plainText(address.firstName + " " + address.lastName)
                            else if (!address.careOf.isNullOrEmpty())
                                address.careOf?.let { TextFactory.resourceTextWithArgs(R.string.common_at, it) }
                            else
                                null
                        // Care-of appears only once: in its own slot when there is no line2, in
                        // the recipient slot when there is one.
                        val careOfLine =
                            if (!address.careOf.isNullOrEmpty()) {
                                if (address.line2.isNullOrEmpty())
                                    address.careOf?.let { TextFactory.resourceTextWithArgs(R.string.common_at, it) }
                                else
                                    null
                            } else
                                null

                        val street = address.street
                        val line2 = address.line2
                        val city = address.city
                        // Example: zipcode "10115", city "Berlin", country "DE" give "10115,
                        // Berlin, DE".
                        val zipCityCountry = address.zipcode + ", " + city + ", " + address.country
                        // Each present part is prefixed with a newline, so the result starts with
                        // "\n", e.g. "\nMain 1\n10115, Berlin, DE"; it stays empty when every part
                        // is missing.
                        var formattedStreetAddress = ""
                        if (!street.isNullOrEmpty()) {
                            formattedStreetAddress = formattedStreetAddress + "\n" + street
                        }
                        if (!line2.isNullOrEmpty()) {
                            formattedStreetAddress = formattedStreetAddress + "\n" + line2
                        }
                        if (!address.zipcode.isNullOrEmpty() || !address.city.isNullOrEmpty() || !address.country.isNullOrEmpty()) {
                            formattedStreetAddress = formattedStreetAddress + "\n" + zipCityCountry
                        }

                        val longitude = address.longitude
                        val latitude = address.latitude

                        addressModel = AddressUiModel(
                            fullName = recipientLine,
                            careOf = careOfLine,
                            formattedAddress = formattedStreetAddress,
                            longitude,
                            latitude,
                            subtitleResId
                        )

                        // The first Screen for a new address validates that address directly;
                        // isModifyingEnable comes from isValidShippingAddress.
                        updateState { it.withStep(Step.Screen(addressModel, validateAddress(it = address), titleResId, address.isValidShippingAddress())) }

                        // Refreshes the subtitle with the remaining seconds, then shows the final call to action
                        val generation = ++countdownGeneration
                        // A new timer starts for every emission; older timers are not stopped but
                        // are silenced by the generation check.
                        object : PreciseCountdownTimer(5000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                // State updates run in viewModelScope on the Main dispatcher, so
                                // they no longer run once that scope is cancelled.
                                viewModelScope.launch(Dispatchers.Main) {
                                    if (generation != countdownGeneration) return@launch
                                    // The label shows whole seconds by integer division, e.g. 4300
                                    // ms gives "4"; the trailing flag stays false until onFinish.
                                    addressModel = AddressUiModel(
                                        recipientLine,
                                        careOfLine,
                                        formattedStreetAddress,
                                        longitude,
                                        latitude,
                                        subtitleResId,
                                        buttonTitle = TextFactory.resourceTextWithArgs(R.string.address_recap_cta_count,
                                            (millisUntilFinished / 1000).toString()),
                                        false
                                    )

                                    // Validates editedAddress rather than the received address, so
                                    // edits made during the countdown are reflected.
                                    updateState { it.withStep(Step.Screen(addressModel, validateAddress(it = editedAddress), titleResId, editedAddress.isValidShippingAddress())) }
                                }
                            }

                            /**
                             * Swaps the counting label for the final call to action and sets the
                             * trailing flag to true.
                             */
                            override fun onFinish() {
                                viewModelScope.launch(Dispatchers.Main) {
                                    if (generation != countdownGeneration) return@launch
                                    addressModel = AddressUiModel(
                                        recipientLine,
                                        careOfLine,
                                        formattedStreetAddress,
                                        longitude,
                                        latitude,
                                        subtitleResId,
                                        buttonTitle = TextFactory.resourceTextNoArgs(R.string.address_recap_cta),
                                        true
                                    )

                                    updateState { it.withStep(Step.Screen(addressModel, validateAddress(it = editedAddress), titleResId, editedAddress.isValidShippingAddress())) }
                                }
                            }
                        }.start()
                    }
                }
        }
    }

    /**
     * Discards any typed edits and rebuilds the Screen step from the last received address.
     */
    fun prepareEditedAddress() {
        editedAddress = deliveryAddress ?: Address()

        updateState { it.withStep(Step.Screen(addressModel, validateAddress(it = editedAddress), titleResId, editedAddress.isValidShippingAddress())) }
    }

    /**
     * Emits Cancel through navigate.
     */
    fun onBackAction() = navigate(ViewAction.Cancel)

    /**
     * Keeps the address the user typed as the edited address and validates it again.
     */
    fun registerAddress(address: Address) {
        editedAddress = address
        updateState { it.withStep(Step.Screen(addressModel, validateAddress(it = editedAddress), titleResId, editedAddress.isValidShippingAddress())) }
    }

    /**
     * Geocodes and saves the edited address as the card's delivery address, then moves on with it.
     */
    fun onNextAction() {
        // Navigation runs only after run() returns; an exception thrown from run() ends the
        // coroutine before navigate.
        viewModelScope.launch {
            GeocodeAddressJob(this@AddressModificationViewModel).run()
            navigate(ViewAction.NextScreen(editedAddress))
        }
    }

    /**
     * Missing fields become empty strings, so they are both displayed and checked as "".
     */
    private fun validateAddress(it: Address): AddressModificationUiModel {
        val careOf = it.careOf ?: ""
        // Street falls back to line1 when street is null.
        val street = it.street ?: it.line1 ?: ""
        val addressAdditional = it.line2 ?: ""
        val zipCode = it.zipcode ?: ""
        val city = it.city ?: ""

        // Zip pattern requires exactly five digits: "10115" passes, "1011" fails.
        val zipCodeState =
            if (with(it) { zipCode.isRegexValid("^\\d{5}$") }) MessageResult.Empty
            else MessageResult.Error(R.string.address_issue_zipcode_error)

        // Street pattern needs at least one ASCII letter and one digit: "Main 1" passes, "Main"
        // fails.
        val formattedStreetState =
            if (with(it) { street.isRegexValid("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d\\s\\.,'-\\\\/()\\[\\]{}!@#$%^&*_+=:;<>?\\\"|]+$") }) MessageResult.Empty
            else MessageResult.Error(R.string.address_issue_address_error)

        // City pattern allows Latin and extended-Latin letter groups joined by a space, hyphen,
        // apostrophe or any character followed by a space, e.g. "Saint-Denis".
        val cityFormattedState =
            if (with(it) { city.isRegexValid("^([a-zA-Z\\u0080-\\u024F]+(?:. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$") }) MessageResult.Empty
            else MessageResult.Error(R.string.address_issue_city_error)

        // Arguments are positional, so the street state comes before the zip state here and must
        // keep the constructor's order.
        return AddressModificationUiModel(
            careOf,
            street,
            addressAdditional,
            zipCode,
            city,
            formattedStreetState,
            zipCodeState,
            cityFormattedState
        )
    }

    /**
     * The default step holds empty models, so the screen has a value before the card flow first
     * emits.
     */
    data class ViewState(
        val step: Step = Step.Screen(AddressUiModel(), AddressModificationUiModel()),
        val startModification: Boolean = false
    ) {
        /**
         * copy keeps startModification and replaces only the step.
         */
        fun withStep(step: Step): ViewState {
            return copy(step = step)
        }
    }

    sealed class Step {
        /**
         * isModifyingEnable defaults to false when a Screen is built without it.
         */
        data class Screen(
            val addressModel: AddressUiModel = AddressUiModel(),
            val address: AddressModificationUiModel = AddressModificationUiModel(),
            val title: Int = R.string.address_modification_title,
            val isModifyingEnable: Boolean = false
        ) : Step()
    }

    /**
     * Events sent through navigate; NextScreen carries the edited address to the next screen.
     */
    sealed class ViewAction : StateViewModel.UiEvent {
        data class NextScreen(val addressJson: Address) : ViewAction()
        object Cancel : ViewAction()
        object Confirm : ViewAction()
    }
}
