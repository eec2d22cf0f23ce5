/*
 * Dispatches a click by action code: 0 starts the vault intro flow in the vault fragment's view
 * model scope, and any other code closes the insurance settings fragment.
 */
package home

import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialogs.BaseCoroutineFragment
import app.settings.InsuranceSettingsFragment
import app.vaults.flow.VaultIntroFlow
import kotlinx.coroutines.launch

class ActionClickListener(val target: BaseCoroutineFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val i = action
        val owner = target
        if (i == 0) {
            // Throws ClassCastException unless the target is a VaultFragment.
            val fragment = owner as VaultFragment
            val vm = fragment.viewModel
            vm.viewModelScope.launch { VaultIntroFlow(vm).run() }
            return
        }
        run {
            val fragment = owner as InsuranceSettingsFragment
            fragment.closeSelf()
        }
    }
}
