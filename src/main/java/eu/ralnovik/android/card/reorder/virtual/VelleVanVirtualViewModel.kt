/*
 * Turns the app constants cache and the family stream into a ui model for an information screen
 * that names one child and shows the formatted virtual card reorder fee. State starts as Loading
 * and becomes Data once both flows have emitted, and each later emission of either flow rebuilds
 * Data. The back arrow and the single button call navigate with Back or Continue(childId).
 * Collection runs in viewModelScope, so it stops when the view model is cleared.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.findMemberById
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import app.navigation2.SimpleInformationTemplateUiModel
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import app.util.PriceFormatter

class VelleVanVirtualViewModel(
    constantsRepository: ConstantsRepository2,
    meRepository: MeRepository2,
    childId: String
) : StateViewModel<VelleVanVirtualViewModel.VelleVanVirtualState>() {

    /**
     * Loading lasts until the first combined emission, and Data holds the fully built template
     * model.
     */
    sealed class VelleVanVirtualState {
        data object Loading : VelleVanVirtualState()
        data class Data(val uiModel: SimpleInformationTemplateUiModel) : VelleVanVirtualState()
    }

    /**
     * Events passed to navigate. Continue carries the same child id the constructor received.
     */
    sealed class VelleVanVirtualAction : StateViewModel.UiEvent {
        data object Back : VelleVanVirtualAction()
        data class Continue(val childId: String) : VelleVanVirtualAction()
    }

    override fun createInitialState(): VelleVanVirtualState = VelleVanVirtualState.Loading

    init {
        // combine waits for a first value from each flow, then recomputes on every new value from
        // either one. Config and family can each be null here.
        constantsRepository.cache.combine(meRepository.familyEvents) { config, family ->
            val member = family?.findMemberById(childId)
            // Missing config or fee falls back to Money.default() rather than hiding the screen.
            val cost = config?.reorderVirtualCardFees?.generic ?: Money.default()
            val costOfCardFormatted = PriceFormatter.formatMoney(cost, true)
            updateState {
                // An unknown childId or a null family gives a blank first name rather than an
                // error, so the title and subtitle still render.
                val firstName = member?.profile?.firstName.orEmpty()
                // isParent is always true here. The subtitle gets the first name and then the
                // formatted cost, in that argument order.
                VelleVanVirtualState.Data(
                    SimpleInformationTemplateUiModel(
                        isParent = true,
                        fullImage = R.drawable.il_not_enough_money,
                        title = UiText.ResourceText(
                            R.string.reorder_virtual_card_not_enough_parent_title,
                            listOf(UiText.ResourceText.TextArg.DynamicStringArg(firstName))
                        ),
                        content = UiText.ResourceText(
                            R.string.reorder_virtual_card_not_enough_parent_subtitle,
                            listOf(
                                UiText.ResourceText.TextArg.DynamicStringArg(firstName),
                                UiText.ResourceText.TextArg.DynamicStringArg(costOfCardFormatted)
                            )
                        ),
                        navBarUiModel = KNavBarUiModel(
                            ActionsUiModel.ActionButton { navigate(VelleVanVirtualAction.Back) }
                        ),
                        firstButtonUiModel = KButtonUiModel(
                            label = UiText.ResourceText(R.string.reorder_virtual_card_not_enough_parent_cta),
                            onClick = {
                                navigate(VelleVanVirtualAction.Continue(childId))
                            }
                        )
                    )
                )
            }
        }.launchIn(viewModelScope)
    }
}
