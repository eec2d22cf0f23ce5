/*
 * Rebuilds the physical card's help list each time the repository emits a non-null user. It picks
 * parent or child wording and articles according to whether that user can manage the family. The
 * list has three sections. The first holds the shared card questions, which open help articles.
 * The second holds a reorder row carrying the card and child ids passed in. The third holds a
 * contact row that opens the messenger. The finished list is posted through updateState, and each
 * tap goes to navigate as a FaqAction. The collection runs in viewModelScope, so it is cancelled
 * when the view model is cleared.
 */
package pairing

import androidx.lifecycle.viewModelScope
import app.extensions2.canManageFamily
import app.transactions.faq.TransactionsFaqCardUiModel
import app.transactions.faq.TransactionsFaqViewModel
import app.transactions.faq.TransactionsFaqViewModel.FaqAction
import app.transactions.faq.TransactionsFaqViewModel.FaqViewState
import app.ui.label.KListUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import customerservice.CustomerServiceFacade.Article
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The physical card's help page (TransactionsFaqCardPhysicalFragment), the twin of the virtual card's
 * app.ralvezo.RalveZoViewModel: the card questions that apply to both cards, the physical card's
 * reorder (with the given card and child) and the messenger; parents and teens get their own wording.
 */
class PairViewModel(
    childId: String,
    cardId: String,
    meRepository: MeRepository2
) : TransactionsFaqViewModel() {
    /**
     * The subscription starts in init, as soon as the view model is built, whether or not a screen
     * is observing it yet.
     */
    init {
        // filterNotNull skips null emissions, so the screen keeps its previous state until a user
        // is known. Each new user rebuilds the whole list.
        meRepository.meEvents.filterNotNull().onEach { me ->
            val parent = me.canManageFamily()
            // Picks a string by audience, with no arguments. For example, the title becomes
            // card_faq_list_title_parent for a user who can manage the family, and
            // card_faq_list_title_child otherwise.
            fun text(parentRes: Int, childRes: Int) = TextFactory.resourceTextNoArgs(if (parent) parentRes else childRes)
            // Makes the same choice for help articles: a parent gets BlockCardParent and a child
            // gets BlockCardChild, each wrapped in an OpenFaqAction.
            fun article(parentArticle: Article, childArticle: Article) = FaqAction.OpenFaqAction(if (parent) parentArticle else childArticle)
            updateState {
                // The block-card label is the same for both audiences, and only its article
                // differs. The reorder row passes the constructor's cardId and childId as given.
                // The contact row opens the messenger with the same action for everyone, and only
                // its label changes.
                FaqViewState.Data(
                    uiModel = TransactionsFaqCardUiModel(
                        onBackAction = { navigate(FaqAction.BackAction) },
                        title = text(R.string.card_faq_list_title_parent, R.string.card_faq_list_title_child),
                        listItem = KListUiModel(
                            listOf(
                                KListUiModel.ListEntry.HeaderEntry(TextFactory.resourceTextNoArgs(R.string.card_faq_list_section_faq)),
                                KListUiModel.ListEntry.ItemListEntry(
                                    items = listOf(
                                        buildCard(R.drawable.ic_card_faq_block, TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_block_card),
                                            article(Article.BlockCardParent, Article.BlockCardChild)),
                                        buildCard(R.drawable.ic_card_faq_online, text(R.string.card_faq_list_item_online_parent, R.string.card_faq_list_item_online_child),
                                            article(Article.OnlineParent, Article.OnlineChild)),
                                        buildCard(R.drawable.ic_card_faq_limits, text(R.string.card_faq_list_item_limits_parent, R.string.card_faq_list_item_limits_child),
                                            article(Article.LimitsParent, Article.LimitsChild)),
                                    ),
                                    clipContent = true
                                ),
                                KListUiModel.ListEntry.HeaderEntry(TextFactory.resourceTextNoArgs(R.string.card_faq_list_section_replace)),
                                KListUiModel.ListEntry.ItemListEntry(
                                    items = listOf(
                                        buildCard(R.drawable.ic_card_faq_orders,
                                            text(R.string.card_faq_list_item_physical_replace_parent, R.string.card_faq_list_item_physical_replace_child),
                                            FaqAction.ReorderPhysicalCardAction(cardId = cardId, childId = childId))
                                    ),
                                    clipContent = true
                                ),
                                KListUiModel.ListEntry.HeaderEntry(TextFactory.resourceTextNoArgs(R.string.card_faq_list_section_contact)),
                                KListUiModel.ListEntry.ItemListEntry(
                                    items = listOf(
                                        buildCard(R.drawable.ic_card_faq_messenger,
                                            text(R.string.card_faq_list_item_contact_parent, R.string.card_faq_list_item_contact_child),
                                            FaqAction.OpenMessengerAction)
                                    ),
                                    clipContent = true
                                )
                            )
                        )
                    )
                )
            }
        }.launchIn(viewModelScope)
    }
}
