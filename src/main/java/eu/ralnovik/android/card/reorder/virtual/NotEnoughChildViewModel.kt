/*
 * Builds the screen shown when a child cannot reorder a virtual card alone. It starts in Loading,
 * and each constants emission replaces it with an information screen whose text includes the
 * formatted reorder fee. The nav-bar button and the call-to-action hand Back and Continue events
 * to sendEvent for whoever collects them.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.navigation2.SimpleInformationTemplateUiModel
import app.ui.text.UiText
import app.util.PriceFormatter
import app.di2.StateViewModel

class NotEnoughChildViewModel(constantsRepository: ConstantsRepository2, private val meRepository: MeRepository2) : StateViewModel<NotEnoughChildViewModel.NotEnoughChildState>() {

    sealed class NotEnoughChildAction : StateViewModel.UiEvent {
        data object Back : NotEnoughChildAction()
        /**
         * Carries the parent to ask, the fee amount and a prefilled request message, and is built
         * by TopUpPrefillLambda when the call-to-action is pressed.
         */
        data class Continue(val parentId: String, val price: Float, val reason: UiText) : NotEnoughChildAction()
    }

    sealed class NotEnoughChildState {
        data object Loading : NotEnoughChildState()
        data class Data(val uiModel: SimpleInformationTemplateUiModel) : NotEnoughChildState()
    }

    /**
     * Loading stays until the constants cache first emits.
     */
    override fun createInitialState(): NotEnoughChildState = NotEnoughChildState.Loading

    init {
        // Collected in viewModelScope, so the screen is rebuilt on each constants emission and
        // collection ends when the view model is cleared; a null constants entry or missing fee
        // shows Money.default() as the price.
        constantsRepository.cache
            .onEach { constants ->
                val price = PriceFormatter.formatMoney(constants?.reorderVirtualCardFees?.generic ?: Money.default(), true)
                // The first family membership of type PARENT, or null when there is no family or
                // no parent; it is read once per constants emission, so a family change alone does
                // not refresh it.
                val parentId = meRepository.getFamily()?.memberships?.firstOrNull { it.type == Me.UserCategory.PARENT }?.member?.id
                updateState {
                    NotEnoughChildState.Data(
                        SimpleInformationTemplateUiModel(
                            isParent = false,
                            fullImage = R.drawable.ic_reorder_virtual_card_wrong_lady,
                            title = UiText.ResourceText(R.string.reorder_virtual_card_not_enough_child_title),
                            content = UiText.ResourceText(R.string.reorder_virtual_card_not_enough_child_subtitle, listOf(UiText.ResourceText.TextArg.DynamicStringArg(price))),
                            navBarUiModel = KNavBarUiModel(
                                startItem = ActionsUiModel.ActionButton(onClick = { sendEvent(NotEnoughChildAction.Back) }),
                            ),
                            firstButtonUiModel = KButtonUiModel(
                                label = UiText.ResourceText(R.string.reorder_virtual_card_not_enough_child_cta),
                                onClick = TopUpPrefillLambda(this, parentId, constants),
                            ),
                        ),
                    )
                }
            }
            .launchIn(viewModelScope)
    }
}
