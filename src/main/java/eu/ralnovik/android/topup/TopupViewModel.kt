/*
 * Holds the top-up reason as it is typed: updateReason overwrites `reason` on each edit, and
 * submitReason hands off to topupSubmitCoroutine, which saves it into the stored top-up input and
 * then emits OpenRecap. Creating the view model starts loadMemberCoroutine in viewModelScope.
 */
package eu.ralnovik.android.topup

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlinx.coroutines.launch
import topup2.TopupReasonUiModel
import app.di2.StateViewModel

class TopupViewModel(
    val meRepository: MeRepository2,
    val topupRepository: TopupRepository2,
) : StateViewModel<TopupViewModel.State>() {

    val state = State()

    /**
     * The reason typed so far; submit stores whatever value it holds, including the empty string.
     */
    var reason = ""

    fun updateReason(text: String) {
        reason = text
    }

    /**
     * This is a suspend function, so callers must invoke it from a coroutine.
     */
    suspend fun submitReason() = topupSubmitCoroutine()

    init {
        viewModelScope.launch { loadMemberCoroutine() }
    }

    /**
     * Returns the same instance held in `state`, not a new State per call.
     */
    override fun createInitialState(): State = state

    data class State(
        val step: TopupStep = TopupStep.Screen(TopupReasonUiModel(R.string.dummy, "Jane Doe", "")),
    )

    sealed class TopupStep {
        data class Screen(val model: TopupReasonUiModel) : TopupStep()
    }

    sealed class TopupEffect : StateViewModel.UiEvent {
        data object OpenRecap : TopupEffect()
    }
}
