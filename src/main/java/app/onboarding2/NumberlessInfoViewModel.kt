/*
 * Builds the state for a screen that shows a card design with its owner's name. The init block
 * finds the owner's profile, picks parent or teen texts depending on whether the user can manage
 * family, maps the design name to a background and a text color, and then replaces the Loading
 * step with a Screen step. The back and continue buttons emit Previous or Next events carrying
 * that parent flag.
 */
package app.onboarding2

import app.di2.NavigationEvents
import app.di2.StateViewModel
import app.di2.StateViewModel.UiEvent
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.KNavBarUiModel
import ui.button.KButtonUiModel
import app.ui.text3.TextFactory.plainText
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text3.TextFactory.resourceTextWithArgs
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

class NumberlessInfoViewModel(
    private val cardDesign:String,
    private val cardOwner:String,
    private val meRepository: MeRepository2,
    private val flowNavigator: NavigationEvents
):StateViewModel<NumberlessInfoViewModel.State>(){


    override fun createInitialState(): State = state

    private val state = State()

    init {
        // Finds the owner by member id. If no membership matches, or the membership has no member
        // or profile, both names fall back to empty strings.
        val profile = meRepository.getNonParentMemberships().firstOrNull{
            it.member?.id == cardOwner
        }?.member?.profile
        val fullName = profile?.displayName().orEmpty()
        val discipleName = profile?.firstName.orEmpty()
        // canManageFamily is called again here, for the description and inside each click handler,
        // so every navigation event reads the flag at click time.
        val title = if(meRepository.canManageFamily()){
            R.string.numberless_info_title_parent
        }else {
            R.string.numberless_info_title_teen
        }

        val descStringRes = if(meRepository.canManageFamily()){
            resourceTextWithArgs(
                R.string.numberless_info_description_parent,
                discipleName
            )
        }else {
            resourceTextNoArgs(R.string.numberless_info_description_teen)
        }

        val navbarModel = KNavBarUiModel(
            startItem = ActionsUiModel.ActionButton(
                onClick = {
                    flowNavigator.emitPath(NavigationEvent.Previous(meRepository.canManageFamily()))
                }
            ),
            middleItem = CollapsibleTitle.Title(resourceTextNoArgs(R.string.numberless_info_header))
        )

        // The match is on the enum name: PINK and SILVER have their own backgrounds, and any other
        // string, including an unrecognised one, gets the black background.
        val cardDesignDrawable = when(cardDesign){
            Card.Design.PINK.name-> R.drawable.bg_kcard_pink
            Card.Design.SILVER.name-> R.drawable.bg_kcard_silver
            else -> R.drawable.bg_kcard_black
        }

        // Only the BLACK name uses textOnColor. Every other value, whether pink, silver or
        // unrecognised, uses textOnLightColor.
        val textColor = when(cardDesign){
            Card.Design.BLACK.name-> ThemeColor.textOnColor
            else -> ThemeColor.textOnLightColor
        }

        val viewModel = NumberlessInfoUiModel(
            navbarModel,
            cardDesign = cardDesignDrawable,
            cardOwner = plainText(fullName),
            title = resourceTextNoArgs(title),
            desc = descStringRes,
            btnModel = KButtonUiModel(
                resourceTextNoArgs(R.string.common_continue),onClick = {
                    flowNavigator.emitPath(NavigationEvent.Next(meRepository.canManageFamily()))
                }
            ),
            cardTextColor = textColor
        )

        // Replaces the default Loading step while the view model is still being constructed.
        updateState {
            State(ScreenStep.Screen(viewModel))
        }
    }

    sealed class NavigationEvent: UiEvent{
        data class Next(val isParent:Boolean): NavigationEvent()
        data class Previous(val isParent:Boolean): NavigationEvent()
    }

    data class State(val step: ScreenStep = ScreenStep.Loading)

    sealed class ScreenStep{
        data object Loading: ScreenStep()
        data class Screen(val model: NumberlessInfoUiModel): ScreenStep()
    }
}
