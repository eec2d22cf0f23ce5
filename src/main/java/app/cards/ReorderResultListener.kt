package app.cards

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class ReorderResultListener(private val fragment: OrderCardShortageFragment) : FragmentResultListener {

    /**
     * Any result from the reorder flow triggers a reload of card settings.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // The reorder flag is read, but the settings are reloaded in every case
        bundle.getBoolean("EXTRA_IS_REORDER", false)
        (fragment.viewModel as CardSettingsViewModel).loadCardSettings()
    }
}
