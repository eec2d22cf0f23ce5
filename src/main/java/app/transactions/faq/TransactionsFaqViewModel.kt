/*
 * Holds the FAQ screen's state and defines the events its rows emit. The state starts as Loading,
 * and the fragment renders the card only once a Data state carrying a TransactionsFaqCardUiModel
 * arrives. FaqAction values are the events the fragment handles: go back, open the messenger, open
 * an article, or reorder a physical or virtual card by card and child id.
 */
package app.transactions.faq

import androidx.annotation.DrawableRes
import app.di2.StateViewModel
import app.ui.label.CellLayoutSpec.CellLayoutSpecConfig
import app.ui.label.CellLayoutSpec.CellLayoutSpecConfig.IconSize.SMALL
import app.ui.label.ComponentModel
import app.ui.label.LabelContent.Label
import app.ui.label.ListItem
import app.ui.label.ListItem.ListItemStyle
import app.ui.text.UiText
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R

abstract class TransactionsFaqViewModel : StateViewModel<TransactionsFaqViewModel.FaqViewState>() {

    /**
     * The fragment also uses Loading as its observeAsState initial value, so both sides start from
     * the same state.
     */
    override fun createInitialState(): FaqViewState = FaqViewState.Loading

    sealed class FaqAction : StateViewModel.UiEvent {
        data object BackAction : FaqAction()
        data object OpenMessengerAction : FaqAction()
        data class OpenFaqAction(val article: CustomerServiceFacade.Article) : FaqAction()
        data class ReorderPhysicalCardAction(val cardId: String, val childId: String) : FaqAction()
        data class ReorderVirtualCardAction(val cardId: String, val childId: String) : FaqAction()
    }

    sealed class FaqViewState {
        data object Loading : FaqViewState()
        data class Data(val uiModel: TransactionsFaqCardUiModel) : FaqViewState()
    }

    /**
     * Builds one tappable row with the drawable as a small leading icon, the text as its label, a
     * trailing ic_back_right icon and WRAP style. The action is captured when the row is built, so
     * every tap hands that same instance to navigate.
     */
    fun buildCard(
        @DrawableRes drawableRes: Int,
        textFactory: UiText.ResourceText,
        action: FaqAction
    ): ListItem {
        return ListItem(
            cellLayoutSpec = CellLayoutSpecConfig(
                iconId = drawableRes,
                iconSize = SMALL
            ),
            labelContent = Label(textFactory),
            componentModel = ComponentModel.IconText(R.drawable.ic_back_right),
            style = ListItemStyle.WRAP,
            onClick = { navigate(action) }
        )
    }
}
