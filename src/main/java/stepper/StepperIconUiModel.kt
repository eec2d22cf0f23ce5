/*
 * Holds a step's validation flag and its two drawables, plain and validated.
 */
package stepper

import androidx.annotation.DrawableRes
import eu.ralnovik.android.R

data class StepperIconUiModel(
    val isValidated: Boolean,
    @DrawableRes val icon: Int,
    @DrawableRes val validatedIcon: Int = R.drawable.ic_check_filled
)
