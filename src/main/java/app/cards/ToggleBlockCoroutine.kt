/*
 * Sends a block or unblock request for the child's card through blockCardInteractor, with one
 * suspend callback for success and one for network errors. On success the member profile is
 * reloaded and the UI state becomes a loaded step. On error, feedback gets Hidden followed by a
 * red error message.
 */
package app.cards

import eu.ralnovik.android.data.models.NetworkError
import app.feedback.DialogContent
import kotlin.collections.listOf

class ToggleBlockCoroutine(
    val viewModel: CardDetailsViewModel,
    val cardId: String?,
    val blocked: Boolean
) {
    suspend fun invoke() {
        val childId = viewModel.childId
        // A null card id is still sent to the interactor, as an empty string.
        val cardIdOrEmpty = cardId ?: ""
        viewModel.blockCardInteractor.blockCard(
            childId,
            cardIdOrEmpty,
            blocked,
            BlockStepCoroutine(viewModel, blocked),
            BlockErrorCoroutine(viewModel)
        )
    }

    class BlockStepCoroutine(
        val viewModel: CardDetailsViewModel,
        val blocked: Boolean
    ) : suspend (Boolean) -> Unit {
        /**
         * The result flag is ignored; the new step uses the blocked value captured when the toggle
         * started.
         */
        override suspend fun invoke(result: Boolean) {
            viewModel.loadMemberProfile()
            viewModel.updateState(BlockStepLambda(viewModel, blocked))
        }

        class BlockStepLambda(
            val viewModel: CardDetailsViewModel,
            val blocked: Boolean
        ) : (CardDetailsViewModel.UiState) -> CardDetailsViewModel.UiState {
            /**
             * Ignores the incoming state and builds a new one from the child name, the requested
             * flag and the parent flag.
             */
            override fun invoke(it: CardDetailsViewModel.UiState): CardDetailsViewModel.UiState {
                val childName = viewModel.childName
                val isParent = viewModel.isParent
                val step = CardDetailsViewModel.UiStep.StepLoaded(childName, blocked, isParent)
                return CardDetailsViewModel.UiState(step)
            }
        }
    }

    class BlockErrorCoroutine(
        val viewModel: CardDetailsViewModel
    ) : suspend (NetworkError) -> Unit {
        override suspend fun invoke(error: NetworkError) {
            viewModel.feedbackManager.showAll(
                listOf(
                    DialogContent.Hidden,
                    DialogContent.Message2.ErrorRed(error.message ?: "")
                )
            )
        }
    }
}
