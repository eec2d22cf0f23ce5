/*
 * Reacts to each preferences emission by reading the stored IS_APP_FOREGROUND flag again instead
 * of using the emitted Preferences. It then redirects to NotPaying through the fragment's view
 * model only when that flag is true and the view model reports a cancelled subscription. Any other
 * flag value, or a subscription that is not cancelled, leaves navigation unchanged.
 */
package eu.ralnovik.android.homeParent

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class ForegroundCollector(private val fragment: HomeParentFragment) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) = onForegroundChange()

    /**
     * Handles the change in state of the application being in the foreground or background.
     */
    suspend fun onForegroundChange() {
        val preferencesStore = fragment.preferencesStore
        val isAppForeground = preferencesStore.getBoolean("IS_APP_FOREGROUND")
        if (isAppForeground == true) {
            val viewModel = fragment.viewModel
            if (viewModel.hasCancelledSubscription())
                viewModel.navigate(ParentHomeViewModel.Action.NotPaying)
        }
    }

}
