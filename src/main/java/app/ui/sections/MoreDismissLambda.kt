package app.ui.sections

import androidx.compose.runtime.MutableState

/**
 * Callback for one item in the more-menu.
 */
private class MoreDismissLambda(
    private val action: IconSpec.More.MoreAction,
    private val expandedState : MutableState<Boolean>
) : () -> Unit {
    
    override fun invoke() {
        // The menu is closed first, and then the action runs.
        expandedState.value = false
        action.onClickAction()
    }
}
