/*
 * Opens card order options for the child; a null card or a false canManageFamily gives false, and
 * the two trailing flags are fixed at false.
 */
package app.cards

import app.extensions2.canManageFamily
import eu.ralnovik.android.data.models.Me

class ToggleStateLambda(
    val viewModel: CardDetailsViewModel,
    val card: Me?
) : () -> Unit {
    override fun invoke() {
        val canManage = card?.canManageFamily == true
        val childId = viewModel.childId
        viewModel.navigate(
            CardDetailsViewModel.ChildCardEvent.ShowCardOrderOptions(childId, canManage, false, false)
        )
    }
}
