/*
 * Runs DownloadBankInfoWithConsentLambda in the view model's scope, so clearing the view model
 * cancels it.
 */
package eu.ralnovik.android.bankinfo

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class OnShareRibClickReference(private val receiver: BankInfoViewModel) : () -> Unit {
    override fun invoke() {
        receiver.viewModelScope.launch {
            DownloadBankInfoWithConsentLambda(receiver)()
        }
    }
}
