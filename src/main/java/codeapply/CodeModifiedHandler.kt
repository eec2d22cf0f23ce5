/*
 * Pushes each edited promo code into the view model's codeInput flow.
 */
package codeapply

class CodeModifiedHandler(val viewModel: PromoCodeViewModel) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.codeInput.value = code
    }
}
