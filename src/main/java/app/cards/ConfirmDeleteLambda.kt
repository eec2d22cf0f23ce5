/*
 * Dialog confirm callback that launches deletion in the view model's scope and returns at once;
 * DeleteCardCoroutine dismisses the dialog later.
 */
package app.cards

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ConfirmDeleteLambda(
    val viewModel: CardDetailsViewModel,
    val cardId: String
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        viewModel.viewModelScope.launch {
            DeleteCardCoroutine(viewModel, cardId, dialog).invoke()
        }
    }
}
