/*
 * Callback that reports to the view model that the deletion was not confirmed.
 */
package cards

import eu.ralnovik.android.topup.cards.CardDetailFragment

class HideLoadingAction(
    private val fragment: CardDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.confirmDelete(false)
    }
}
