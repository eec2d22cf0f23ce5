/*
 * Handles a tap on the salary option in the same way as the other two option handlers. Only
 * buttonSalary stays selected and raised, confirm becomes enabled, and SALARY is stored for the
 * fragment to submit.
 */
package kyc

import android.view.View
import app.binding.ScreenTextBinding
import dimensions.DimensionUtils
import kyc.IncomeSourceFragment.IncomeSourceType

class SalaryOptionClick(private val binding: ScreenTextBinding, private val fragment: IncomeSourceFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        binding.buttonFamily.isSelected = false
        binding.buttonFamily.elevation = 0.0f
        binding.buttonBank.isSelected = false
        binding.buttonBank.elevation = 0.0f
        binding.buttonSalary.isSelected = true
        binding.buttonSalary.elevation = DimensionUtils.dpToPx(5)
        binding.confirmButton.isEnabled = true
        fragment.selectedType = IncomeSourceType.SALARY
    }
}
