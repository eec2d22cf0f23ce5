/*
 * View model for an information screen: it starts in Loading and, on every emission of the
 * constants cache, replaces the state with a Data model whose text includes the formatted reorder
 * fee. The back button and the call-to-action send Back and Finish actions through navigate.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import app.util.PriceFormatter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.navigation2.SimpleInformationTemplateUiModel
import app.ui.text.UiText
import app.di2.StateViewModel

class VelleVanVirtualNotEnoughAdultViewModel(
    constantsRepository: ConstantsRepository2,
) : StateViewModel<VelleVanVirtualNotEnoughAdultViewModel.State>() {

    sealed class State {
        data object Loading : State()

        data class Data(
            val uiModel: SimpleInformationTemplateUiModel,
        ) : State()
    }

    sealed class Action : StateViewModel.UiEvent {
        data object Back : Action()
        data object Finish : Action()
    }

    /**
     * Loading stays the state until the constants cache emits for the first time.
     */
    override fun createInitialState(): State = State.Loading

    /**
     * The collection runs in viewModelScope, so it stops when the view model is cleared.
     */
    init {
        // Each cache emission rebuilds the whole model, so a changed fee updates the shown text.
        constantsRepository.cache.onEach { constants ->
            val reorderCard = constants?.reorderVirtualCardFees?.generic ?: Money.default()
            val priceAmount = PriceFormatter.formatMoney(reorderCard, true)
            // updateState replaces Loading, or the previous Data, with the new model.
            updateState {
                State.Data(
                    uiModel = SimpleInformationTemplateUiModel(
                        isParent = false,
                        navBarUiModel = KNavBarUiModel(
                            startItem = ActionsUiModel.ActionButton(
                                onClick = { navigate(Action.Back) },
                            ),
                        ),
                        firstButtonUiModel = KButtonUiModel(
                            label = UiText.ResourceText(R.string.reorder_virtual_card_not_enough_adult_no_family_cta),
                            onClick = { navigate(Action.Finish) },
                        ),
                        miniImage = R.drawable.status_neutral_card_slash,
                        title = UiText.ResourceText(R.string.reorder_virtual_card_not_enough_adult_no_family_title),
                        content = UiText.ResourceText(
                            R.string.reorder_virtual_card_not_enough_adult_no_family_subtitle,
                            listOf(UiText.ResourceText.TextArg.DynamicStringArg(priceAmount)),
                        ),
                    ),
                )
            }
        }.launchIn(viewModelScope)
    }
}
