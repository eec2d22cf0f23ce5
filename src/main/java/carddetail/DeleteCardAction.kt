package carddetail

import android.view.View
import eu.ralnovik.android.topup.cards.CardDetailFragment

/**
 * The card detail's delete button: asks the view model which confirmation, if any, comes first.
 */
class DeleteCardAction(
    private val fragment: CardDetailFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.viewModel.confirmDelete(false)
    }
}
