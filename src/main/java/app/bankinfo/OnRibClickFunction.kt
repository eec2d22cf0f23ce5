/*
 * Adapts BankInfoViewModel.onRibClick into a no-argument function that forwards each call.
 */
package app.bankinfo

import eu.ralnovik.android.profile.parameters.bankinfo.BankInfoViewModel

class OnRibClickFunction(private val viewModel: BankInfoViewModel) : () -> Unit {
    override fun invoke() = viewModel.onRibClick()
}
