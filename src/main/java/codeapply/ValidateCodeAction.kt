/*
 * When invoked, checks the captured code, trimmed, in a coroutine on the view model's scope.
 */
package codeapply

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ValidateCodeAction(private val viewModel: PromoCodeViewModel, private val code: String) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { CheckPromoCodeAction(viewModel, code.trim())() }
    }
}
