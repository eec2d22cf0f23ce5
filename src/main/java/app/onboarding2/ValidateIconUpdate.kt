/*
 * After the fragment's delayMillis pause, swaps the validation animation for a green check tinted
 * with the theme's positive icon color. It also shows the merchant icon and recolors the title
 * with the primary text color, then launches ValidIconRevealJob on the fragment.
 */
package app.onboarding2

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.text3.resolveAttrResourceId
import eu.ralnovik.android.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun ValidateIconUpdate(fragment: PaymentValidationFragment) {
        delay(fragment.delayMillis)
        val binding = fragment.binding
        // If the view is gone after the delay, styling is skipped but the reveal job below still
        // launches.
        if (binding != null) {
            val animationView = binding.animationView
            animationView.setImageResource(R.drawable.ic_validate_green)
            val context = fragment.requireContext()
            val context1 = fragment.requireContext()
            animationView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_iconPositive, context1))
            )
            val ivMerchant = binding.ivMerchant
            ivMerchant.visibility = View.VISIBLE
            val context2 = fragment.requireContext()
            val context3 = fragment.requireContext()
            val color = ContextCompat.getColor(context2, resolveAttrResourceId(R.attr.kColor_textPrimary, context3))
            binding.tvTitle.setTextColor(color)
        }
        fragment.launch { ValidIconRevealJob(fragment) }
}
