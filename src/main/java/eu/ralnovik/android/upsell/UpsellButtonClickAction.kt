/*
 * No-argument action that passes the binding's upsell button to the step's onButtonClick; the cast
 * throws unless the step is a Screen.
 */
package eu.ralnovik.android.upsell

import eu.ralnovik.android.databinding.FragmentUpsellBinding

internal class UpsellButtonClickAction(
    private val owner: UpsellViewModel.UpsellStep,
    private val binding: FragmentUpsellBinding
) : () -> Unit {

    override fun invoke() {
        (owner as UpsellViewModel.UpsellStep.Screen).onButtonClick.invoke(binding.kbuttonUpsell)
    }
}
