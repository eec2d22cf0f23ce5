/*
 * Callback that submits its stored TopupInput through TopupViewModel.submitTopup when invoked.
 */
package topup2

import eu.ralnovik.android.data.models.topup.TopupInput

class ConfirmPaymentAction(private val actions: TopupViewModel, private val input: TopupInput) : () -> Unit {
	override fun invoke() {
		actions.submitTopup(input)
	}
}
