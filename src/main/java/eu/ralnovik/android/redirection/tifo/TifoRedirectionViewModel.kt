/*
 * Builds the information-sheet model from the current user profile and exposes button clicks as
 * navigation events. The init block subscribes to meRepository.meEvents in viewModelScope, so
 * collection stops when the view model is cleared. Each non-null emission replaces the state with
 * a Data model whose illustration, icon tint, title and subtitle depend on canManageFamily. Null
 * emissions are skipped, so the state stays Loading until a profile arrives. The back and
 * redirection callbacks emit RedirectionAction events through navigate, which the fragment
 * observes.
 */
package eu.ralnovik.android.redirection.tifo

import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.extensions2.canManageFamily
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.navigation2.SimpleInformationTemplateUiModel
import app.ui.text.UiText
import app.di2.BaseViewModel

internal class TifoRedirectionViewModel(meRepository: MeRepository2) :
    BaseViewModel<TifoRedirectionViewModel.State>() {

    /**
     * Kept as a field so createInitialState always returns the same Loading object.
     */
    private val initialState = State.Loading

    /**
     * Creates the [State.Loading]
     */
    override fun createInitialState(): State = initialState

    /**
     * Defines the possible states of the page.
     */
    sealed class State {
        /**
         * Shown until the first non-null profile emission.
         */
        data object Loading : State()
        data class Data(val model: SimpleInformationTemplateUiModel) : State()
    }

    /**
     * Defines the list of actions that a [BaseViewModel.UiEvent] can propagate
     */
    sealed class RedirectionAction : BaseViewModel.UiEvent {
        /**
         * Emitted when the main button is clicked.
         */
        data object TifoRedirection : RedirectionAction()
        /**
         * Emitted when the nav bar action button is clicked.
         */
        data object Back : RedirectionAction()
    }

    init {
        // Receive Me model in data or loading state
        meRepository.meEvents.onEach { me ->
            me ?: return@onEach

            // Null profiles have already returned above, so every update builds a full Data model
            // and never goes back to Loading.
            updateState {

                // One flag drives all four choices; for example, true gives the beg illustration,
                // iconPrimary tint and the parent title and subtitle, while false gives the teen
                // illustration, iconOnColor and the teen texts.
                val isParent = me.canManageFamily()

                val illustrationResource =
                    if (isParent) R.drawable.ic_tifo_redirection_illustration_beg
                    else R.drawable.ic_tifo_redirection_illustration_teen

                val topBarIconColor =
                    if (isParent) ThemeColor.iconPrimary
                    else ThemeColor.iconOnColor

                val title =
                    if (isParent) UiText.ResourceText(R.string.tifo_redirection_title_parent)
                    else UiText.ResourceText(R.string.tifo_redirection_title_teen)

                val subtitle =
                    if (isParent) UiText.ResourceText(R.string.tifo_redirection_subtitle_parent)
                    else UiText.ResourceText(R.string.tifo_redirection_subtitle_teen)

                // The nav bar action and the main button get method references, so the composable
                // only calls back into this view model, which turns each click into an event.
                State.Data(
                    SimpleInformationTemplateUiModel(
                        isParent,
                        fullImage = illustrationResource,
                        navBarUiModel = KNavBarUiModel(
                            ActionsUiModel.ActionButton(
                                ActionsUiModel.ActionButton.ButtonSide.BOTTOM,
                                false,
                                ::onBackAction
                            ),
                            tint = topBarIconColor
                        ),
                        title = title,
                        content = subtitle,
                        firstButtonUiModel = KButtonUiModel(
                            UiText.ResourceText(R.string.tifo_redirection_button),
                            true,
                            false,
                            ::onTifoRedirection,
                            R.drawable.ic_default_receive
                        )
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun onBackAction() {
        // Sent as a UiEvent through navigate rather than changing the state, so the page content
        // stays the same.
        navigate(RedirectionAction.Back)
    }

    private fun onTifoRedirection() {
        // Same path as onBackAction, with the redirection action.
        navigate(RedirectionAction.TifoRedirection)
    }
}
