/*
 * Turns a back click into a BackEffect sent through the view model's navigate call.
 */
package eu.ralnovik.android.transaction.faq.list

import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel.FaqEffect.BackEffect

class BackClickHandler(
    private val viewModel: LanveRaViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.navigate(BackEffect)
    }
}
