/*
 * Loads constants without forcing a refresh. Only when the fetch reports no errors does it move
 * the card design view model to the display step, with one color model per Card.Design entry,
 * marked available when the constants list that design's name.
 */
package app.onboarding2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.models.Card

suspend fun CardDesignLoader(constantsRepository: ConstantsRepository2, viewModel: CardDesignViewModel) {
    val wrapper = constantsRepository.fetchConstants(forceRefresh = false)
    val errors = wrapper.errors
    // A null or empty error list counts as success. Any error leaves the state untouched.
    if (errors == null || errors.isEmpty()) {
        viewModel.updateState { state ->
            state.copy(
                step = CardDesignViewModel.DesignStep.DisplayDesignStep(
                    colors = Card.Design.entries.map { design ->
                        CustomizeColorFragment.ColorCardAdapter.ColorCardUiModel(
                            design = design.name,
                            scheme = wrapper.data?.physicalCardsScheme ?: "",
                            isAvailable = wrapper.data?.availableCardDesigns?.contains(design.name) == true
                        )
                    }
                )
            )
        }
    }
}
