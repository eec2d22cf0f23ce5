/*
 * Builds the bank info settings binding from an inflated view. It finds each required child by id
 * and throws a NullPointerException with the resource name of the first id that is missing. The
 * two included layouts are bound through their own binding classes.
 */
package eu.ralnovik.android.bankinfo

import android.view.View
import androidx.core.widget.NestedScrollView
import eu.ralnovik.android.R
import app.binding.BankDetailsBinding
import app.binding.ChevronRowBinding
import eu.ralnovik.android.bankinfo.FragmentSettingsBankInfoBinding
import eu.ralnovik.android.designsystem.KButton
import androidx.viewbinding.ViewBindings

object BindingInflater : (View) -> FragmentSettingsBankInfoBinding {
    override fun invoke(view: View): FragmentSettingsBankInfoBinding {
        // The as KButton? cast makes a child of another view type throw ClassCastException instead
        // of the NullPointerException.
        val buttonExplanation = ViewBindings.findChildViewById(view, R.id.buttonExplanation) as KButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonExplanation)}")
        val buttonShare = ViewBindings.findChildViewById(view, R.id.buttonShare) as KButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonShare)}")
        val lorviNia =
            ChevronRowBinding.bind(
                ViewBindings.findChildViewById(view, R.id.include_bank_info_kard_link)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(R.id.include_bank_info_kard_link)}"
                    )
            )
        val bankDetails =
            BankDetailsBinding.bind(
                ViewBindings.findChildViewById(view, R.id.layout_iban)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(R.id.layout_iban)}"
                    )
            )
        // Arguments follow the binding's constructor order. The root cast throws
        // ClassCastException if the layout root is not a NestedScrollView.
        return FragmentSettingsBankInfoBinding(buttonExplanation, buttonShare, lorviNia, bankDetails, view as NestedScrollView)
    }
}
