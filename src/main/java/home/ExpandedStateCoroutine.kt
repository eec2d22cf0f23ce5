/*
 * Sets the flow controller expanded only for EXPANDED, and not expanded for any other state.
 */
package home

import app.di2.StateHolderBase

suspend fun expandedStateCoroutine(home: HomeFragment, state: StateHolderBase.ExpandState) {
    home.flowController.setExpanded(state == StateHolderBase.ExpandState.EXPANDED)
}
