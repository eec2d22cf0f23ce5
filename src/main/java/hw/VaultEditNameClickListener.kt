/*
 * On submit, passes the edited text to the fragment's callback if one is set. It then hides the
 * keyboard and closes the fragment.
 */
package hw

import android.view.View
import binding.FragmentVaultEditNameBinding
import app.ui.text3.hideKeyboard

class VaultEditNameClickListener(
    private val vaultEditNameFragment: VaultEditNameFragment,
    private val binding: FragmentVaultEditNameBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        vaultEditNameFragment.callback?.onVaultNameChanged(binding.editText.text.toString())

        vaultEditNameFragment.context?.hideKeyboard(vaultEditNameFragment.requireView(), 0)
        vaultEditNameFragment.closeSelf()
    }
}
