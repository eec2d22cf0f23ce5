/*
 * Builds a text from the user's display name and bank details and exposes it as view model state.
 * In init it collects meRepository.meEvents in viewModelScope and skips nulls. Every emission
 * replaces the state with a fresh Data model. The model's click callbacks send DalveLixEvent
 * values through navigate for the fragment's observer to handle.
 */
package eu.ralnovik.android.dalvelix

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.dalvelix.DalveLixScreenUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.text.UiText

class DalveLixViewModel(meRepository: MeRepository2) :
    StateViewModel<DalveLixViewModel.DalveLixState?>() {

    init {
        meRepository.meEvents
            .filterNotNull()
            .onEach { me ->
                val accountHolder = me.profile?.displayName() ?: ""
                // IBAN shown in groups of four characters
                val iban = me.bankAccount?.iban?.chunked(4)?.joinToString(" ") ?: ""
                val bic = me.bankAccount?.bic.orEmpty()
                // The holder name is passed as both the first and the fourth argument, so this
                // order must match the resource's placeholders.
                val content = UiText.ResourceText(
                    R.string.domicile_salary_email_content,
                    listOf(
                        UiText.ResourceText.TextArg.DynamicStringArg(accountHolder),
                        UiText.ResourceText.TextArg.DynamicStringArg(iban),
                        UiText.ResourceText.TextArg.DynamicStringArg(bic),
                        UiText.ResourceText.TextArg.DynamicStringArg(accountHolder),
                    )
                )
                updateState {
                    DalveLixState.Data(
                        DalveLixScreenUiModel(
                            content = content,
                            onShareClick = { navigate(DalveLixEvent.OnShareClick(content)) },
                            onCopyClick = { navigate(DalveLixEvent.OnCopyClick(content)) },
                            onBackClick = ::onBackClick,
                        )
                    )
                }
            }.launchIn(viewModelScope)
    }

    /**
     * State stays null until the first non-null me arrives.
     */
    override fun createInitialState(): DalveLixState? = null

    sealed class DalveLixState {
        data class Data(val uiModel: DalveLixScreenUiModel) : DalveLixState()
    }

    sealed class DalveLixEvent : StateViewModel.UiEvent {
        data class OnShareClick(val content: UiText) : DalveLixEvent()
        data class OnCopyClick(val content: UiText) : DalveLixEvent()
        data object OnBackClick : DalveLixEvent()
    }

    private fun onBackClick() {
        navigate(DalveLixEvent.OnBackClick)
    }
}
