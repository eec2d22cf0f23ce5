/*
 * Builds the state of a screen that shows one transaction above a list of FAQ entries, a card-help
 * row and a contact-us row. The transaction and the FAQ items are each loaded once, in their own
 * coroutine, into two nullable state flows. These are combined with the user's profile events, and
 * every emission rebuilds the whole FaqState.Data through updateState. A null flow value means
 * still loading: the header shows loaders while the transaction is missing, and the list shows
 * loader rows while the FAQ items are missing. Row clicks and back presses are handled by objects
 * given this view model, and card-help rows emit FaqEffect navigation events.
 */
package eu.ralnovik.android.transaction.faq.list

import androidx.lifecycle.viewModelScope
import app.chat.ui.AmountUiState
import app.chat.ui.ChatBubbleParts
import app.chat.ui.ChatItem
import app.chat.ui.LabelState
import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.KListUiModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.FaqItem
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.NavigationRouter
import app.extensions2.canManageFamily
import app.extensions2.iconResIdForEmoji
import faq.GetFaqItemsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.preferences.PreferencesStore
import app.ui.text.UiText
import app.ui.text3.TextFactory
import transaction.GetTransactionUseCase
import app.lanvera.ContactUsClickReference
import app.lanvera.TransactionsFAQListUiModel
import app.util.DateUtils
import app.di2.StateViewModel
import java.text.SimpleDateFormat
import java.util.Date

class LanveRaViewModel(
    meRepository: MeRepository2,
    getTransactionInteractor: GetTransactionUseCase,
    getFaqItemsInteractor: GetFaqItemsUseCase,
    private val transactionModelBuilder: NavigationRouter,
    private val customerServiceFacade: CustomerServiceFacade,
    applicationStorage: PreferencesStore,
    transactionId: String
) : StateViewModel<LanveRaViewModel.FaqState>() {

    /**
     * Returned by createInitialState and shown until the combine block below first calls
     * updateState.
     */
    private val loadingState: FaqState = FaqState.Loading
    /**
     * Stays null until the transaction use case returns. The header and the card-help row both
     * read null as loading.
     */
    private val transactionState = MutableStateFlow<Transaction?>(null)
    /**
     * Null shows four loader rows. An empty list instead shows no FAQ rows, only the card-help
     * row.
     */
    private val faqItemsState = MutableStateFlow<List<FaqItem>?>(null)

    init {
        // The two loads run concurrently. Whichever finishes first triggers a rebuild while the
        // other flow is still null, so partial states are normal.
        viewModelScope.launch { transactionState.value = getTransactionInteractor() }
        viewModelScope.launch { faqItemsState.value = getFaqItemsInteractor() }

        // Combine waits for a first value from each source. The state flows start with null, so
        // nothing is built until meEvents has emitted at least once.
        combine(transactionState, faqItemsState, meRepository.meEvents) { transaction, faqItems, me ->
            updateState {
                val centerPartItem = when (transaction) {
                    // Loading placeholders for all three parts of the transaction bubble.
                    null -> ChatBubbleParts(
                        startContent = ChatItem.Loader,
                        middleContent = LabelState.Loading,
                        endContent = AmountUiState.Loading,
                    )
                    else -> {
                        // The pattern yields text such as "05 Mar - 14:30", using the default
                        // locale. If parseDate returns null, the current time is shown instead.
                        val date = (SimpleDateFormat("dd MMM - HH:mm")
                            .format(
                                DateUtils.parseDate(transaction.processedAt)
                                    ?: Date()
                            ))

                        // Takes the last four characters, or fewer if the number is shorter. Gives
                        // an empty string when the card or its visible number is missing.
                        val lastDigitString = transaction.card?.visibleNumber?.takeLast(4) ?: ""

                        // Null when there is no card or no typename. The when covers the two
                        // typenames listed here.
                        val txtcard: UiText? = transaction.card?.typename?.let { typeName ->
                            when (typeName) {
                                Card.Typename.VirtualCard -> TextFactory.resourceTextWithArgs(
                                    R.string.transaction_faq_list_card_virtual,
                                    lastDigitString
                                )

                                Card.Typename.PhysicalCard -> TextFactory.resourceTextWithArgs(
                                    R.string.transaction_faq_list_card_physical,
                                    lastDigitString
                                )
                            }
                        }

                        // Parse chat parts tha contains basic ui information
                        val chatParts = transactionModelBuilder.build(transaction, NavigationRouter.Mode.DEFAULT, null)

                        // Only the title is taken from the router's middle content. A loading or
                        // absent label falls back to an empty dynamic string.
                        val title: UiText = when (val labelState = chatParts.middleContent) {
                            is LabelState.Label -> labelState.label
                            is LabelState.LabelDescription -> labelState.label
                            LabelState.Loading, null -> UiText.DynamicString("", true)
                        }

                        // Subtitle: date, then either a separator and the card text or two empty arguments
                        val subtitleArgs = mutableListOf<UiText.ResourceText.TextArg>(
                            UiText.ResourceText.TextArg.DynamicStringArg(date)
                        ).apply {
                            if (txtcard != null) {
                                add(UiText.ResourceText.TextArg.DynamicStringArg(" • "))
                                add(UiText.ResourceText.TextArg.UiTextArg(txtcard))
                            } else {
                                add(UiText.ResourceText.TextArg.DynamicStringArg(""))
                                add(UiText.ResourceText.TextArg.DynamicStringArg(""))
                            }
                        }

                        // Keeps the router's start content, end content and click action, and
                        // replaces only the middle with the new title and subtitle.
                        ChatBubbleParts(
                            startContent = chatParts.startContent,
                            middleContent = LabelState.LabelDescription(
                                title,
                                UiText.ResourceText(R.string.transaction_faq_list_transaction_subtitle, subtitleArgs),
                            ),
                            endContent = chatParts.endContent,
                            onClick = chatParts.onClick
                        )
                    }
                }

                val chevronIcon = R.drawable.ic_back_right

                // While FAQ items are loading, four loader rows are followed by the card-help row,
                // which may itself be a loader or null.
                val items = when (faqItems == null) {
                    true -> listOf(
                        loadingItem,
                        loadingItem,
                        loadingItem,
                        loadingItem,
                        buildCardHelpItem(transaction, me)
                    )

                    // Each FAQ becomes a row with an emoji-derived icon and its title, or empty
                    // text when the title is null. The card-help row is appended last.
                    false -> faqItems.map { faqItem ->
                        ListItem(
                            cellLayoutSpec = CellLayoutSpec.CellLayoutSpecConfig(iconResIdForEmoji(faqItem.emoji?.unicode), CellLayoutSpec.CellLayoutSpecConfig.IconSize.SMALL),
                            labelContent = LabelContent.Label(UiText.DynamicString(faqItem.title.orEmpty(), true)),
                            componentModel = ComponentModel.IconText(chevronIcon),
                            style = ListItem.ListItemStyle.WRAP,
                            onClick = FaqItemClickHandler(this@LanveRaViewModel, faqItem)
                        )
                    } + buildCardHelpItem(transaction, me)
                }

                // A null profile falls back to the child wording, the same as a user who cannot
                // manage family.
                val contactUsLabel = if (me != null && me.canManageFamily()) {
                    R.string.transaction_faq_list_item_contact_parent
                } else {
                    R.string.transaction_faq_list_item_contact_child
                }

                // The contact-us row sits in its own clipped list entry under the "others" header.
                val contactUsItem = KListUiModel.ListEntry.ItemListEntry(
                    listOf(
                        ListItem(
                            cellLayoutSpec =
                            CellLayoutSpec.CellLayoutSpecConfig(
                                iconId = R.drawable.ic_loading_animation_purple_small,
                                iconSize = CellLayoutSpec.CellLayoutSpecConfig.IconSize.SMALL
                            ),
                            labelContent = LabelContent.Label(UiText.ResourceText(contactUsLabel)),
                            componentModel = ComponentModel.IconText(chevronIcon),
                            style = ListItem.ListItemStyle.WRAP,
                            onClick = ContactUsClickReference(this@LanveRaViewModel),
                        )
                    ),
                    clipContent = true
                )

                // Section order is FAQ header, FAQ rows, others header, contact-us. filterNotNull
                // drops the card-help row when the transaction has no card.
                FaqState.Data(
                    uiModel = TransactionsFAQListUiModel(
                        onBackAction = BackClickHandler(this@LanveRaViewModel),
                        transactionUiModel = centerPartItem,
                        transactionItemList = KListUiModel(
                            items = listOf(
                                KListUiModel.ListEntry.HeaderEntry(UiText.ResourceText(R.string.transaction_faq_list_section_faq)),
                                KListUiModel.ListEntry.ItemListEntry(items.filterNotNull(), true),
                                KListUiModel.ListEntry.HeaderEntry(UiText.ResourceText(R.string.transaction_faq_list_section_others)),
                                contactUsItem
                            )
                        )
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Must not depend on the flows, which are still null when the base class asks for the initial
     * state.
     */
    override fun createInitialState(): FaqState = loadingState

    /** The contact-us row opens the chat with customer service. */
    fun onContactUsClick() = customerServiceFacade.contactUs()

    /**
     * Returns a loader row while the transaction is null and null when the transaction has no
     * card. Otherwise it returns a row whose label depends on canManageFamily. The combine block
     * calls it for both the loading and loaded list.
     */
    fun buildCardHelpItem(transaction: Transaction?, me: Me?): ListItem? {
        return when (transaction == null) {
            true -> loadingItem
            false -> transaction.card?.let { card ->
                val chevronIcon = R.drawable.ic_back_right
                val label = if (me != null && me.canManageFamily()) {
                    R.string.transaction_faq_list_item_card_help_parent
                } else {
                    R.string.transaction_faq_list_item_card_help_child
                }
                ListItem(
                    cellLayoutSpec = CellLayoutSpec.CellLayoutSpecConfig(
                        iconId = R.drawable.ic_cards,
                        iconSize = CellLayoutSpec.CellLayoutSpecConfig.IconSize.SMALL
                    ),
                    labelContent = LabelContent.Label(UiText.ResourceText(label)),
                    componentModel = ComponentModel.IconText(chevronIcon),
                    style = ListItem.ListItemStyle.SMALL,
                    onClick = {
                        val cardId = transaction.card?.id.orEmpty()
                        val childId = transaction.user?.id.orEmpty()
                        if (card.typename == Card.Typename.VirtualCard) {
                            // Only VirtualCard goes here. Every other typename, including null,
                            // opens physical card help.
                            navigate(FaqEffect.OpenVirtualCardHelpEffect(cardId, childId))
                        } else {
                            navigate(FaqEffect.OpenPhysicalCardHelpEffect(cardId, childId))
                        }
                    }
                )
            }
        }
    }

    /**
     * A getter, so each access creates a new ListItem; the four loaders in the list are separate
     * instances.
     */
    private val loadingItem: ListItem
        get() = ListItem(
            cellLayoutSpec = null,
            labelContent = LabelContent.Loader,
            componentModel = null,
            style = ListItem.ListItemStyle.LOADER,
            onClick = null
        )

    /**
     * Sealed class represents the possible state of the UI.
     */
    sealed class FaqState {
        // Built only inside the combine block, replacing the whole UI model on every emission.
        data class Data(
            val uiModel: TransactionsFAQListUiModel
        ) : FaqState()

        data object Loading : FaqState()
    }

    /**
     * One-off navigation events sent through navigate rather than stored in FaqState.
     */
    sealed class FaqEffect : StateViewModel.UiEvent {
        data object BackEffect : FaqEffect()

        data class OpenDeeplinkEffect(val url: String) : FaqEffect()

        /**
         * Both ids come from the transaction at click time and may be empty strings.
         */
        data class OpenPhysicalCardHelpEffect(
            val cardId: String,
            val childId: String
        ) : FaqEffect()

        data class OpenVirtualCardHelpEffect(
            val cardId: String,
            val childId: String
        ) : FaqEffect()
    }
}
