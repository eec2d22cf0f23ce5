/*
 * Submits a comment by running PostCommentLambda inside the view model's coroutine scope. The
 * posting is therefore cancelled along with that scope.
 */
package app.transaction

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.transaction.TransactionDetailFragment

class SubmitCommentHandler(val screen: TransactionDetailFragment) :  (String) -> Unit
{
    override fun invoke(comment: String)
    {
        with(screen) {
            viewModel.viewModelScope.launch {
                app.transaction.PostCommentLambda(viewModel, comment)(this)
            }
        }
    }
}
