/*
 * Builds the lazy, paged list of transaction sections and a one-row loading sample.
 * PagedTransactionList gives the section lists, the loading flag and the loadMore callback to
 * paginatedList, and uses SampleTransactionList as its loading item. addSections runs inside a
 * LazyListScope. For each section it emits a gap, a sticky title header and then one lazy item per
 * transaction row. Each element of a section must be an ItemList, because the code casts it
 * without checking.
 */
package app.chat.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ui.section.SectionTitle
import ui.section.SectionTitleUiModel
import app.ui.lazy.paginatedList
import app.theme2.getColors
import app.chat.ui.LabelState
import app.chat.ui.AmountUiState

object TransactionListComponents {

    @Composable
    fun SampleTransactionList(
        modifier: Modifier = Modifier
    ) {
        // Holds one ItemList with a single row whose start, middle and end parts are all in their
        // loading states, so it draws as a skeleton row.
        val data = TransactionListUiModel(
            elements = listOf(
                TransactionListUiModel.Element2.ItemList(
                    transaction = listOf<ChatBubbleParts>(
                        ChatBubbleParts(
                            startContent = ChatItem.Loader,
                            middleContent = LabelState.Loading,
                            endContent = AmountUiState.Loading,
                            isEnabled = true
                        )
                    ),
                    clipContent = true
                )
            ),
        )
        TransactionList(
            uiModel = data,
            modifier = modifier
                .padding(top = 8.dp, bottom = 16.dp)
        )
    }
    @Composable
    fun PagedTransactionList(
        transactions: List<TransactionSectionsUiModel>,
        isLoading: Boolean = false,
        loadMore: () -> Unit
    ){
        // The item lambda passes its argument straight to addSections with a bare Modifier. While
        // isLoading is true, the sample loading row is shown as the extra item.
        paginatedList(
            items = transactions,
            showLoadingItem = isLoading,
            itemContent = { addSections(it, Modifier) },
            loadMore = loadMore,
            loadingItemContent = { SampleTransactionList() },
            modifier = Modifier
                .padding(horizontal = 16.dp)
        )
    }

    /**
     * The opt-in is needed for stickyHeader, which is an experimental foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    fun LazyListScope.addSections(
        sections: List<TransactionSectionsUiModel>,
        modifier: Modifier
    ) {
        sections.forEachIndexed { index, section ->
            if (index > 0) {
                item {
                    Spacer(modifier = modifier.height(16.dp))
                }
            }

            // Every header shares the SectionTitleUiModel content type, so Compose can reuse one
            // header's composition for another.
            stickyHeader(
                contentType = SectionTitleUiModel::class
            ) {
                SectionTitle(
                    uiModel = SectionTitleUiModel(
                        title = section.title,
                        end = section.amount?.let {
                            SectionTitleUiModel.SectionTitleEnd.TextEnd(it)
                        }
                    ),
                    modifier = modifier.background(
                        color = getColors().background.primary
                    ),
                )
            }

            section.transactions.elements.forEachIndexed { _, item ->
                val itemList = item as TransactionListUiModel.Element2.ItemList
                // The shadow modifier is built once per element, and every row of that element
                // shares it. Ambient and spot shadows use the same translucent black.
                val itemModifier = modifier.shadow(
                    elevation = 8.dp,
                    ambientColor = Color(0x26000000),
                    spotColor = Color(0x26000000)
                )
                // Adds one lazy item per transaction in the element. Keys come from
                // ItemKeyFunction, and each row's content comes from a new ItemContentFunction
                // invoked with the row index.
                items(
                    count = itemList.transaction.size,
                    key = ItemKeyFunction(itemList),
                    itemContent = { index -> ItemContentFunction(itemList, itemModifier).run { invoke(index) } },
                )
            }
        }
    }

}
