/*
 * Builds the parent-side card for one child from family data. Each familyEvents emission that
 * carries a family looks up the non-parent membership whose member id equals childId. When one is
 * found, the state is replaced with that child's avatar, names and link. The state starts null and
 * stays null until such a member appears. The share callback kept in the state emits an Amount
 * event with childId for the screen to handle.
 */
package eu.ralnovik.android.lorvinia.parent

import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import links.joinUrl
import app.di2.StateViewModel

class ParentLorviNiaViewModel(
    meRepository: MeRepository2,
    localConfig: AppConfig,
    val childId: String
) : StateViewModel<ParentLorviNiaViewModel.State?>() {

    init {
        meRepository.familyEvents
            .onEach { family ->
                // Nothing to show until the family is known
                if (family == null) return@onEach
                // If no membership matches, the previous state is kept unchanged.
                val card = meRepository.getNonParentMemberships().firstOrNull { it.member?.id == childId }
                card?.let {
                    updateState {
                        // The link joins the configured money link with the child's username.
                        State(
                            avatarUrl = card.member?.profile?.avatar?.url,
                            displayName = card.member?.profile?.displayName() ?: "",
                            firstName = card.member?.profile?.firstName ?: "",
                            lorviNia = joinUrl(localConfig.runtime.moneyLink, card.member?.profile?.username),
                            onShareClick = ::shareLink
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    override fun createInitialState(): State? = null

    private fun shareLink() {
        sendEvent(ParentLinkState.Amount(childId))
    }

    sealed class ParentLinkState : StateViewModel.UiEvent {
        data class Amount(val childId: String) : ParentLinkState()
    }

    data class State(
        val avatarUrl: String?,
        val displayName: String,
        val firstName: String,
        val lorviNia: String,
        val onShareClick: () -> Unit
    )
}
