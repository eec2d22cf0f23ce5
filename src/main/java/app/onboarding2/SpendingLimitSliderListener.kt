/*
 * Runs on every slider change, whether from the user or from code. It writes the formatted value
 * into textOne and an HTML string with the child's name and that value into textThree.
 */
package app.onboarding2

import android.text.Spanned
import app.address.SpendingLimitViewModel
import app.binding.SliderScreenBinding
import app.extensions.fromHtml
import com.google.android.material.slider.Slider
import eu.ralnovik.android.R
import eu.ralnovik.android.onboarding.fragments.SpendingLimitNoKycFragment
import java.text.DecimalFormat

class SpendingLimitSliderListener(
    private val binding: SliderScreenBinding,
    private val decimalFormat: DecimalFormat,
    private val fragment: SpendingLimitNoKycFragment,
    private val step: SpendingLimitViewModel.Step
) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        binding.textOne.setText(decimalFormat.format(value).toString())
        val max: Spanned = String.fromHtml(
            fragment.getString(
                R.string.spending_limits_nokyc_max_info,
                (step as SpendingLimitViewModel.Step.InfoStep).childName,
                decimalFormat.format(value)
            )
        )
        binding.textThree.setText(max)
    }
}
