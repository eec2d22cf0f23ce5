/*
 * Handles a tap on the bank option. It selects and raises buttonBank, clears selection and
 * elevation on the family and salary buttons, enables confirm and stores OTHER_BANK_ACCOUNT as the
 * fragment's chosen type.
 */
package kyc

import android.view.View
import app.binding.ScreenTextBinding
import dimensions.DimensionUtils
import kyc.IncomeSourceFragment.IncomeSourceType

class OtherBankAccountClick(private val binding: ScreenTextBinding, private val fragment: IncomeSourceFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        binding.buttonFamily.isSelected = false
        binding.buttonFamily.elevation = 0.0f
        binding.buttonBank.isSelected = true
        binding.buttonBank.elevation = DimensionUtils.dpToPx(5)
        binding.buttonSalary.isSelected = false
        binding.buttonSalary.elevation = 0.0f
        binding.confirmButton.isEnabled = true
        fragment.selectedType = IncomeSourceType.OTHER_BANK_ACCOUNT
    }
}
