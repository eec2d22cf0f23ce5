/*
 * Handles a tap on the family option. It marks buttonFamily as the only selected, raised choice of
 * the three and enables confirm. It then records FAMILY on the fragment for the confirm handler.
 */
package kyc

import android.view.View
import app.binding.ScreenTextBinding
import dimensions.DimensionUtils
import kyc.IncomeSourceFragment.IncomeSourceType

class FamilyOptionClick(private val binding: ScreenTextBinding, private val fragment: IncomeSourceFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        binding.buttonFamily.isSelected = true
        binding.buttonFamily.elevation = DimensionUtils.dpToPx(5)
        binding.buttonBank.isSelected = false
        binding.buttonBank.elevation = 0.0f
        binding.buttonSalary.isSelected = false
        binding.buttonSalary.elevation = 0.0f
        binding.confirmButton.isEnabled = true
        fragment.selectedType = IncomeSourceType.FAMILY
    }
}
