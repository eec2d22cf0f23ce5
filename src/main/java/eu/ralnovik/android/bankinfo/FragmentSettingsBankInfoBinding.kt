package eu.ralnovik.android.bankinfo

import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.binding.BankDetailsBinding
import app.binding.ChevronRowBinding
import eu.ralnovik.android.designsystem.KButton

/**
 * Binds layout fragment_settings_bank_info (built by BindingInflater): the user's own bank
 * details, the link row and the share and explanation buttons.
 */
class FragmentSettingsBankInfoBinding(
    val buttonExplanation: KButton,
    val buttonShare: KButton,
    val includeBankInfoLorviNia: ChevronRowBinding,
    val layoutIban: BankDetailsBinding,
    val scrollView: NestedScrollView,
) : ViewBinding {
    override fun getRoot(): NestedScrollView = scrollView
}
