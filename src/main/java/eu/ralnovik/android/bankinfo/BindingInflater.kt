package eu.ralnovik.android.bankinfo

import android.view.View
import androidx.core.widget.NestedScrollView
import eu.ralnovik.android.R
import app.binding.BankDetailsBinding
import app.binding.ChevronRowBinding
import eu.ralnovik.android.bankinfo.FragmentSettingsBankInfoBinding
import eu.ralnovik.android.designsystem.KButton
import views.ViewLookup

object BindingInflater : (View) -> FragmentSettingsBankInfoBinding {
    /**
     * Every required child is checked, and a missing one throws with its resource name rather than
     * failing later on a null.
     */
    override fun invoke(view: View): FragmentSettingsBankInfoBinding {
        val buttonExplanation = ViewLookup.findChildView(R.id.buttonExplanation, view) as KButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonExplanation)}")
        val buttonShare = ViewLookup.findChildView(R.id.buttonShare, view) as KButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonShare)}")
        // An included layout is looked up by its include id and handed to the binding of that
        // layout.
        val lorviNia =
            ChevronRowBinding.bind(
                ViewLookup.findChildView(R.id.include_bank_info_kard_link, view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(R.id.include_bank_info_kard_link)}"
                    )
            )
        val bankDetails =
            BankDetailsBinding.bind(
                ViewLookup.findChildView(R.id.layout_iban, view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(R.id.layout_iban)}"
                    )
            )
        // The root must be a NestedScrollView, otherwise the cast throws.
        return FragmentSettingsBankInfoBinding(buttonExplanation, buttonShare, lorviNia, bankDetails, view as NestedScrollView)
    }
}
