/*
 * Describes each row of a card list as an immutable UI model that carries both its display data
 * and its click callbacks as lambdas. Code that handles rows can read the four shared properties
 * through the sealed base type, or use an exhaustive `when` over the three row variants to reach
 * the rest. Each row's expiration state is a nested sealed type. Because the rows are data
 * classes, their generated `equals` and `copy` include the lambda fields too.
 */
package app.cards

import app.delivery.card.CardDeliveryUiModel

/**
 * The properties are `open` so that Virtual and Physical can override them with their own
 * constructor parameters while passing the same values up to this constructor.
 */
sealed class CardListItem(
    open val cardExist: Boolean,
    open val cardId: String?,
    open val isCardBlocked: Boolean,
    open val expirationStatus: ExpirationStatus?
) {

    /**
     * The base values are fixed to false, null, false, null. Read through the base type, a card
     * still being set up has no card, no id, is not blocked and has no expiration status.
     */
    data class PhysicalBeingSetup(
        val cardDesign: String,
        val cardScheme: String?,
        val onAskParentClick: () -> Unit,
        val onEditCustoClick: () -> Unit
    ) : CardListItem(false, null, false, null)

    /**
     * Only pendingRenewal, linkedCardId and design have defaults, so callers that build a virtual
     * row without renewal data can leave them out.
     */
    data class Virtual(
        val isParent: Boolean,
        override val cardExist: Boolean,
        override val cardId: String?,
        val cardName: String?,
        val cardVisibleNumbers: String?,
        override val isCardBlocked: Boolean,
        override val expirationStatus: ExpirationStatus?,
        val isSecondaryParent: Boolean,
        val showNumber: Boolean,
        val cardActivatedAt: String?,
        val cardExpirationDate: String?,
        val cardCvv: String?,
        val cardScheme: String?,
        val childAge: Int,
        val childName: String,
        val isGooglePayActivated: Boolean,
        val isCancellable: Boolean,
        val isReorderVirtualCardLoading: Boolean,
        val onBlockCardSwitch: (String, Boolean) -> Unit,
        val onInfoGooglePayClick: () -> Unit,
        val onActivateGooglePayClick: (String) -> Unit,
        val onOrderCardClick: () -> Unit,
        val onViewNumbersClick: (String) -> Unit,
        val onCardInfoClick: () -> Unit,
        val onOpenSettingsClick: (String) -> Unit,
        val onOpenCardLostClick: (String) -> Unit,
        val onReorderExpiredVirtualCardClick: () -> Unit,
        val onCancelOldVirtualCardClick: (String) -> Unit,
        /** A renewal already asked for this card (null: none). */
        val pendingRenewal: String? = null,
        /** The card a renewal of this card replaces. */
        val linkedCardId: String? = null,
        val design: String? = null
    ) : CardListItem(cardExist, cardId, isCardBlocked, expirationStatus)

    /**
     * No parameter here has a default, so every caller must give all of them.
     */
    data class Physical(
        val isParent: Boolean,
        override val cardExist: Boolean,
        override val cardId: String?,
        val cardName: String?,
        val cardVisibleNumbers: String?,
        override val isCardBlocked: Boolean,
        override val expirationStatus: ExpirationStatus?,
        val isSecondaryParent: Boolean,
        val isMain: Boolean,
        val showReorder: Boolean,
        val childName: String,
        val showActivation: Boolean,
        val cardDesign: String?,
        val cardCusto: String?,
        val cardScheme: String?,
        val cardActivatedAt: String?,
        val cardOrderedAt: String?,
        val cardDeliveryItem: CardDeliveryUiModel?,
        val cardExpirationDate: String?,
        val pinLoadingVisible: Boolean,
        val pinArrowVisible: Boolean,
        val onBlockCardSwitch: (String, Boolean) -> Unit,
        val onViewNumbersClick: (String) -> Unit,
        val onViewDeliveryDetailsClick: (String) -> Unit,
        val onCtaClick: (String) -> Unit,
        val onShareCustoClick: (String, String, String, String) -> Unit,
        val maxReferralAmount: String,
        val onOpenSettingsClick: (String) -> Unit,
        val onOpenCardLostClick: (String) -> Unit,
        val showUseVirutalMsg: Boolean
    ) : CardListItem(cardExist, cardId, isCardBlocked, expirationStatus)

    /**
     * A null expirationStatus on a row is a different state from NotExpired, so handlers must
     * check for null before branching on this type.
     */
    sealed class ExpirationStatus {
        data object NotExpired : ExpirationStatus()
        // SoonExpired and Expired have the same fields but are separate types, so a `when` can
        // tell the two states apart without a flag.
        data class SoonExpired(
            val expirationDate: String,
            val fees: String?,
            val onExpirationStatusClick: (String) -> Unit
        ) : ExpirationStatus()

        data class Expired(
            val expirationDate: String,
            val fees: String?,
            val onExpirationStatusClick: (String) -> Unit
        ) : ExpirationStatus()
    }
}
