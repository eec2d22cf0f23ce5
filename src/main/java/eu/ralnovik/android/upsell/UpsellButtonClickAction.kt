package eu.ralnovik.android.upsell

import app.binding.FragmentUpsellBinding

internal class UpsellButtonClickAction(
    private val owner: UpsellViewModel.UpsellState.UpsellStep,
    private val binding: FragmentUpsellBinding
) : () -> Unit {

    /**
     * Only valid for ScreenStep owners; any other step throws ClassCastException.
     */
    override fun invoke() {
        (owner as UpsellViewModel.UpsellState.UpsellStep.ScreenStep).onButtonClick.invoke(binding.kbuttonUpsell)
    }
}
