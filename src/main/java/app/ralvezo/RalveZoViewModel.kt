/*
 * Builds the card FAQ screen from the signed-in user and keeps it current. The init block collects
 * `meRepository.meEvents`, skips null values, and rebuilds the whole `FaqViewState.Data` through
 * `updateState` on each user it receives. The screen has three sections, each a header followed by
 * a clipped item list: six FAQ cards, one card-replacement card and one contact card.
 * `canManageFamily()` picks between the parent and child variants of the title, of most card texts
 * and of the FAQ articles. The collection runs in `viewModelScope`, so it stops when the view
 * model is cleared.
 */
package app.ralvezo

import androidx.lifecycle.viewModelScope
import app.extensions2.canManageFamily
import customerservice.CustomerServiceFacade.Article
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.transactions.faq.TransactionsFaqCardUiModel
import app.transactions.faq.TransactionsFaqViewModel
import app.transactions.faq.TransactionsFaqViewModel.FaqAction
import app.transactions.faq.TransactionsFaqViewModel.FaqViewState
import app.ui.label.KListUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * `childId`, `cardId` and `meRepository` are constructor parameters, not properties. The two ids
 * are used only by the reorder action, and the repository only by the init block.
 */
internal class RalveZoViewModel(
    childId: String,
    cardId: String,
    meRepository: MeRepository2
) : TransactionsFaqViewModel() {
    /**
     * The subscription starts as soon as the view model is constructed. Callers do not need to
     * trigger a load. Until the first non-null user arrives, the state stays whatever the base
     * class starts with.
     */
    init {
        // `filterNotNull` drops null emissions, so a null user never clears or replaces a screen
        // that is already built. Each non-null emission, including one equal to the last, rebuilds
        // the state from scratch.
        meRepository.meEvents.filterNotNull().onEach { me ->
            updateState {
                // The whole data state is built again and handed over in one call. It is not
                // patched, so nothing from a previous user's screen carries over.
                FaqViewState.Data(
                    uiModel = TransactionsFaqCardUiModel(
                        onBackAction = { navigate(FaqAction.BackAction) },
                        title = if (me.canManageFamily()) {
                            // A user who can manage the family gets the parent title; any other
                            // user gets the child title.
                            UiText.ResourceText(resId = R.string.card_faq_list_title_parent)
                        } else {
                            UiText.ResourceText(resId = R.string.card_faq_list_title_child)
                        },
                        listItem = KListUiModel(
                            listOf(
                                KListUiModel.ListEntry.HeaderEntry(
                                    TextFactory.resourceTextNoArgs(R.string.card_faq_list_section_faq)
                                ),
                                KListUiModel.ListEntry.ItemListEntry(
                                    items = listOf(
                                        buildCard(
                                            drawableRes = R.drawable.ic_card_faq_card,
                                            textFactory = TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_virtual_definition),
                                            action = if (me.canManageFamily()) {
                                                // This card's text is the same for both roles; only
                                                // the article differs. A user for whom
                                                // `canManageFamily()` is true opens
                                                // `VirtualDefinitionParent`, and any other user
                                                // opens `VirtualDefinitionChild`.
                                                FaqAction.OpenFaqAction(Article.VirtualDefinitionParent)
                                            } else {
                                                FaqAction.OpenFaqAction(Article.VirtualDefinitionChild)
                                            }
                                        ),
                                        buildCard(
                                            drawableRes = R.drawable.ic_card_faq_block,
                                            textFactory = TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_block_card),
                                            action = if (me.canManageFamily()) {
                                                // The block-card entry works like the first card:
                                                // one shared text, with the article split into
                                                // parent and child versions.
                                                FaqAction.OpenFaqAction(Article.BlockCardParent)
                                            } else {
                                                FaqAction.OpenFaqAction(Article.BlockCardChild)
                                            }
                                        ),
                                        buildCard(
                                            drawableRes = R.drawable.ic_card_faq_contactless,
                                            textFactory = if (me.canManageFamily()) {
                                                // From the contactless card on, the text depends on
                                                // the role as well as the article. Both choices use
                                                // the same `canManageFamily()` check, so a card's
                                                // text and its article always match the same role.
                                                TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_virtual_contactless_parent)
                                            } else {
                                                TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_virtual_contactless_child)
                                            },
                                            action = if (me.canManageFamily()) {
                                                FaqAction.OpenFaqAction(Article.VirtualContactlessParent)
                                            } else {
                                                FaqAction.OpenFaqAction(Article.VirtualContactlessChild)
                                            }
                                        ),
                                        buildCard(
                                            drawableRes = R.drawable.ic_card_faq_hack,
                                            textFactory = if (me.canManageFamily()) {
                                                // The hack card pairs role-specific text with the
                                                // matching role-specific article, like the
                                                // contactless card above it.
                                                TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_virtual_hack_parent)
                                            } else {
                                                TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_virtual_hack_child)
                                            },
                                            action = if (me.canManageFamily()) {
                                                FaqAction.OpenFaqAction(Article.VirtualHackParent)
                                            } else {
                                                FaqAction.OpenFaqAction(Article.VirtualHackChild)
                                            }
                                        ),
                                        buildCard(
                                            drawableRes = R.drawable.ic_card_faq_online,
                                            textFactory = if (me.canManageFamily()) {
                                                // The online card follows the same pattern: parent
                                                // text with the parent article, child text with the
                                                // child article.
                                                TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_online_parent)
                                            } else {
                                                TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_online_child)
                                            },
                                            action = if (me.canManageFamily()) {
                                                FaqAction.OpenFaqAction(Article.OnlineParent)
                                            } else {
                                                FaqAction.OpenFaqAction(Article.OnlineChild)
                                            }
                                        ),
                                        buildCard(
                                            drawableRes = R.drawable.ic_card_faq_limits,
                                            textFactory = if (me.canManageFamily()) {
                                                TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_limits_parent)
                                            } else {
                                                TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_limits_child)
                                            },
                                            action = if (me.canManageFamily()) {
                                                // The limits card is the last of the six FAQ cards.
                                                // Its article follows the same parent/child rule as
                                                // the cards before it.
                                                FaqAction.OpenFaqAction(Article.LimitsParent)
                                            } else {
                                                FaqAction.OpenFaqAction(Article.LimitsChild)
                                            }
                                        ),
                                    ),
                                    clipContent = true
                                ),
                                KListUiModel.ListEntry.HeaderEntry(
                                    TextFactory.resourceTextNoArgs(R.string.card_faq_list_section_replace)
                                ),
                                KListUiModel.ListEntry.ItemListEntry(
                                    items = listOf(
                                        buildCard(
                                            drawableRes = R.drawable.ic_card_faq_orders,
                                            textFactory = if (me.canManageFamily()) {
                                                // The replace section varies only its text by role.
                                                // Its action is always `ReorderVirtualCardAction`,
                                                // built from the constructor's `cardId` and
                                                // `childId`. Both ids are captured once, so every
                                                // rebuild targets the same card and child.
                                                TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_virtual_replace_parent)
                                            } else {
                                                TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_virtual_replace_child)
                                            },
                                            action = FaqAction.ReorderVirtualCardAction(
                                                cardId = cardId,
                                                childId = childId
                                            )
                                        )
                                    ),
                                    clipContent = true
                                ),
                                KListUiModel.ListEntry.HeaderEntry(
                                    TextFactory.resourceTextNoArgs(R.string.card_faq_list_section_contact)
                                ),
                                KListUiModel.ListEntry.ItemListEntry(
                                    items = listOf(
                                        buildCard(
                                            drawableRes = R.drawable.ic_card_faq_messenger,
                                            textFactory = if (me.canManageFamily()) {
                                                // The contact text changes by role, but the action
                                                // is `OpenMessengerAction` for every user.
                                                TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_contact_parent)
                                            } else {
                                                TextFactory.resourceTextNoArgs(R.string.card_faq_list_item_contact_child)
                                            },
                                            action = FaqAction.OpenMessengerAction
                                        )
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
