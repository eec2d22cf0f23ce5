/*
 * Builds the screen state for a child's card delivery tracking, re-deriving it each time the
 * current-user stream emits. On each emission it looks up the card by childId and cardId and, when
 * the lookup has no errors, turns the delivery date, delay flag, tracking provider and address
 * into one UI model. The state starts as Loading and becomes Data. The model's click handlers emit
 * one-off events for navigation and tracking, or open the customer service chat directly.
 */
package eu.ralnovik.android.card.delivery.tracking.progress

import androidx.lifecycle.viewModelScope
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.canManageFamily
import app.cards2.CardLookup
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.text.UiText
import app.zenralor.ui.CardDeliveryTrackingProgressUiModel
import app.util.DateUtils
import app.di2.StateViewModel
import java.text.SimpleDateFormat
import java.util.Date

class TrackingProgressViewModel(internal val customerServiceFacade: CustomerServiceFacade,
                                private val meRepository: MeRepository2,
                                private val getCardInteractor: CardLookup,
                                private val childId: String,
                                private val cardId: String) : StateViewModel<TrackingProgressViewModel.TrackingProgressState>() {

    /**
     * Loading stays in place until the first error-free card lookup, because a lookup that returns
     * errors leaves the state untouched.
     */
    override fun createInitialState(): TrackingProgressState = TrackingProgressState.Loading

    init {
        // The stream is collected in viewModelScope, so it stops when the view model is cleared.
        // Each new emission repeats the card lookup and replaces the whole Data state.
        meRepository.meEvents.onEach { me ->
            val cardResponse = getCardInteractor.findCard(childId, cardId)
            // Only a null or empty error list moves on. Any errors are dropped silently, with no
            // error state.
            if (cardResponse.errors.isNullOrEmpty()) {
                val cardData = cardResponse.data
                // Takes the first name of the membership whose member id matches childId. It is
                // empty when there is no match or no profile.
                val firstName = meRepository.getNonParentMemberships()
                        .firstOrNull { it.member?.id == childId }?.member?.profile?.firstName.orEmpty()
                // Month names come from the default locale, so one date could read "5 March" or "5
                // mars".
                val format = SimpleDateFormat("d MMMM")

                val today = Date()
                // A missing or unparseable estimate falls back to now. Since now is not after
                // itself, such a card is never shown as delivered and the title shows today's
                // date.
                val estimatedDeliveryDate = DateUtils.parseDate(cardData?.estimatedDeliveryDate.orEmpty()) ?: today
                val trackingUrl = cardData?.trackingInfo?.trackingProvider?.url
                // True only when a provider URL exists and the order is not flagged as delayed.
                val waitingForTracking = trackingUrl != null && cardData?.orderDelayed != true
                // An estimate of 3 May read on 4 May counts as delivered, unless the order is
                // delayed. A delayed order never counts as delivered.
                val isDelivered = today.after(estimatedDeliveryDate) && cardData != null && !cardData.orderDelayed
                val name = getDeliveryAddressName(cardData?.deliveryAddress?.firstName, cardData?.deliveryAddress?.lastName)
                val street = cardData?.deliveryAddress?.street
                val additionalInfos = cardData?.deliveryAddress?.line2
                val zipAndCityName = "${cardData?.deliveryAddress?.zipcode} ${cardData?.deliveryAddress?.city}"
                val countryName = cardData?.deliveryAddress?.country.orEmpty()
                // The zip/city line is never null, so listOfNotNull only drops a null name,
                // street or line2. A blank name gives null and adds no line when joined.
                val addressForUi = listOfNotNull(name, street, additionalInfos, "$zipAndCityName, $countryName")
                        .joinToString("<br/>")

                // showTorlaRa and showTrackingIssue are always opposites, and both follow
                // isDelivered.
                updateState {
                    TrackingProgressState.Data(
                        CardDeliveryTrackingProgressUiModel(
                            when {
                                isDelivered -> UiText.ResourceText(R.string.card_delivery_tracking_progress_title_delivered)
                                else -> UiText.ResourceText(R.string.card_delivery_tracking_progress_title_ongoing,
                                        listOf(UiText.ResourceText.TextArg.DynamicStringArg(format.format(estimatedDeliveryDate))))
                            },
                            when {
                                // Order matters here: the delay warning wins first. Because
                                // isDelivered already requires no delay, the first two branches
                                // never overlap. The provider-name subtitle is used only when a
                                // URL exists.
                                cardData?.orderDelayed == true ->
                                    UiText.ResourceText(R.string.card_delivery_tracking_progress_subtitle_issue)

                                isDelivered ->
                                    UiText.ResourceText(R.string.card_delivery_tracking_progress_subtitle_delivered)

                                waitingForTracking -> UiText.ResourceText(
                                        R.string.card_delivery_tracking_progress_subtitle_ongoing,
                                        listOf(UiText.ResourceText.TextArg.DynamicStringArg(
                                                cardData?.trackingInfo?.trackingProvider?.name.orEmpty())))

                                else -> UiText.ResourceText(R.string.card_delivery_tracking_progress_subtitle_ordered)
                            },
                            when {
                                // With no URL the waiting text is shown. Otherwise a user who can
                                // manage the family gets the text naming the child, and anyone
                                // else gets the shorter text. Both of those pass the brand colour
                                // attribute and the tracking number, empty if missing.
                                trackingUrl == null -> UiText.ResourceText(
                                        R.string.card_delivery_tracking_progress_item_tracking_waiting,
                                        listOf(UiText.ResourceText.TextArg.DynamicStringArg(
                                                cardData?.trackingInfo?.trackingProvider?.name.orEmpty())))

                                me != null && me.canManageFamily() -> UiText.ResourceText(
                                        R.string.card_delivery_tracking_progress_item_tracking_ongoing_parent,
                                        listOf(UiText.ResourceText.TextArg.DynamicStringArg(firstName),
                                                UiText.ResourceText.TextArg.AttrColorArg(R.attr.kColor_textBrand),
                                                UiText.ResourceText.TextArg.DynamicStringArg(cardData?.trackingInfo?.number.orEmpty())))

                                else -> UiText.ResourceText(
                                        R.string.card_delivery_tracking_progress_item_tracking_ongoing_child,
                                        listOf(UiText.ResourceText.TextArg.AttrColorArg(R.attr.kColor_textBrand),
                                                UiText.ResourceText.TextArg.DynamicStringArg(cardData?.trackingInfo?.number.orEmpty())))
                            },
                            shippingAddressText = UiText.DynamicString(addressForUi, true),
                            showTorlaRa = isDelivered,
                            showTrackingIssue = !isDelivered,
                            onTrackingItemClick = cardData?.trackingInfo?.trackingProvider?.url?.let { url ->
                                {
                                    // This handler is built only when a provider URL exists, so
                                    // onTrackingItemClick is null without one.
                                    sendEvent(
                                        TrackingProgressEvent.OpenTrackingUrl(url, cardData?.trackingInfo?.number.orEmpty())
                                    )
                                }
                            },
                            onCardIssueClick = { sendEvent(TrackingProgressEvent.OpenNotReceived(childId, cardId)) },
                            onAddressIssueClick = { customerServiceFacade.openChat() },
                            onBackAction = { sendEvent(TrackingProgressEvent.Back) }
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    // "Chez <name>" line, or null when the delivery address has no usable name
    private fun getDeliveryAddressName(first: String?, last: String?) = when {
        // When only one part is present it is used alone, e.g. "Ana" with a null last name gives
        // "Chez Ana". Whitespace-only results such as " " are trimmed to empty by the takeIf check
        // and become null.
        first != null && last != null -> "$first $last"
        // The empty string is rejected by the takeIf check below, so a missing name gives null.
        first == null && last == null -> ""
        first == null -> last
        else -> first
    }
            .takeIf { !it?.trim().isNullOrEmpty() }
            ?.let { "Chez $it" }

    /**
     * Data wraps one complete UI model. There is no separate error state.
     */
    sealed class TrackingProgressState {
        data class Data(
                val uiModel: CardDeliveryTrackingProgressUiModel) : TrackingProgressState()

        data object Loading : TrackingProgressState()
    }

    /**
     * These are one-off events delivered through sendEvent, separate from the persistent state.
     */
    sealed class TrackingProgressEvent : StateViewModel.UiEvent {
        /**
         * The tracking number is an empty string when the card has none.
         */
        data class OpenTrackingUrl(
                val url: String,
                val trackingNumber: String): TrackingProgressEvent()
        data object Back : TrackingProgressEvent()
        /**
         * Carries the same constructor ids that were used for the card lookup.
         */
        data class OpenNotReceived(val childId: String, val cardId: String) : TrackingProgressEvent()
    }
}
