/*
 * Waits for the fragment's reveal delay. Then, if the binding is still set, it swaps the progress
 * image for the green validation icon, tints it with the color resolved from the
 * kColor_iconPositive theme attribute, and shows the continue button.
 */
package app.onboarding2

import android.content.res.ColorStateList
import android.view.View
import app.ui.text3.resolveAttrResourceId
import kotlinx.coroutines.delay
import androidx.core.content.ContextCompat

private class ValidIconRevealJob(private val owner:AccountCreationFragment){
    suspend fun run(){
        delay(
            AccountCreationFragment.getRevealDelay(this.owner)
        )

        val binding = owner.binding1
        // If the binding is null after the delay, every UI change is skipped.
        if(binding != null){
            binding.progressAnimation.setImageResource(eu.ralnovik.android.R.drawable.ic_validate_green)
            binding.progressAnimation.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    owner.requireContext(),
                    resolveAttrResourceId(
                        eu.ralnovik.android.R.attr.kColor_iconPositive,
                        owner.requireContext()
                    )
                )
            )
            binding.btnContinue.visibility= View.VISIBLE
        }

    }
}
