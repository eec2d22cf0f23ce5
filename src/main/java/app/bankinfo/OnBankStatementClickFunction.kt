/*
 * Exposes BankInfoViewModel.onBankStatementClick as a plain no-argument function, forwarding every
 * invocation.
 */
package app.bankinfo

import eu.ralnovik.android.profile.parameters.bankinfo.BankInfoViewModel

class OnBankStatementClickFunction(private val viewModel: BankInfoViewModel) : () -> Unit {
    override fun invoke() = viewModel.onBankStatementClick()
}
