/*
 * Builds the share screen's state from the repository's stream of the current user: the share
 * link, display name, QR code URL and a share callback. The state stays null until a non-null user
 * is emitted, and each later user replaces it. Collection runs in viewModelScope, so it stops when
 * the view model is cleared. The share callback emits ShareEvent, which the fragment turns into a
 * share chooser.
 */
package eu.ralnovik.android.lorvinia.teen

import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import links.joinUrl
import app.di2.StateViewModel

class LorviNiaTeenViewModel(
        localConfig: AppConfig,
        meRepository: MeRepository2

) : StateViewModel<LorviNiaTeenViewModel.State?>() {

    init {
        meRepository.run {

            meEvents
                    .onEach { me ->
                        if (me == null) return@onEach
                        // Null users are skipped above, so the last non-null state is kept when
                        // the user becomes null.
                        updateState {

                            val runtime = localConfig.runtime

                            val shareLorviNiaText = me.run {
                                // Uses the username when a profile with a username exists, and
                                // otherwise falls back to the user id.
                                joinUrl(runtime.moneyLink, profile?.username ?: id)
                            }

                            val displayName = me.profile?.displayName().orEmpty()

                            val qrCodeGeneratorLink = localConfig.general.qrCodeGeneratorLink

                            // The QR code URL is the generator link joined with the full share
                            // link.
                            val qrCodeUrl = joinUrl(qrCodeGeneratorLink, shareLorviNiaText)

                            State(
                                    displayName,
                                    shareLorviNiaText,
                                    qrCodeUrl,
                                    onShareClick = {
                                        navigate(UiEvent.ShareEvent)
                                    }

                            )
                        }
                    }
                    .launchIn(viewModelScope)
        }

    }

    /**
     * Null marks "no user yet", and the fragment's observer ignores it.
     */
    override fun createInitialState(): State? = null

    data class State(
            val displayName: String,
            val lorviNia: String,
            val qrCodeUrl: String,
            val onShareClick: ()->Unit
    )

    /**
     * ShareEvent carries no data; the receiver reads the link from the current state.
     */
    sealed class UiEvent : StateViewModel.UiEvent {

        object ShareEvent : UiEvent()
    }
}
