/*
 * Suspending step that waits fragment.delay milliseconds and then marks the account creation
 * screen as validated. It shows the green validate icon tinted with the theme's positive icon
 * colour, makes the overdraft image visible and sets the subtitle to the primary text colour.
 * Afterwards it hands ValidateIconUpdate to fragment.launch, even when the binding is gone.
 */
package app.onboarding2

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.text3.resolveAttrResourceId
import eu.ralnovik.android.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun validationIconCoroutine(fragment: AccountCreationFragment) {
    delay(fragment.delay)
    val binding = fragment.binding
    // If the binding is null after the wait, all styling is skipped. Colours are resolved from
    // theme attributes to resource ids before ContextCompat reads them.
    if (binding != null) {
        binding.successAnimation.apply {
            setImageResource(R.drawable.ic_validate_green)
            imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    resolveAttrResourceId(
                        R.attr.kColor_iconPositive,
                        fragment.requireContext(),
                    ),
                ),
            )
        }

        binding.ivOverdraft.visibility = View.VISIBLE

        val colorResource = ContextCompat.getColor(
            fragment.requireContext(),
            resolveAttrResourceId(R.attr.kColor_textPrimary, fragment.requireContext()),
        )

        binding.subtitleText.setTextColor(colorResource)
    }

    fragment.launch(block = ValidateIconUpdate(fragment))
}
