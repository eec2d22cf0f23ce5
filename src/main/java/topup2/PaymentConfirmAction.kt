/*
 * Boolean callback that ignores its argument and submits the stored TopupInput through
 * TopupViewModel.
 */
package topup2

import eu.ralnovik.android.data.models.topup.TopupInput

class PaymentConfirmAction(
	private val actions: TopupViewModel,
	private val input: TopupInput,
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
		actions.submitTopup(input)
	}
}
