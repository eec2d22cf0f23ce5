/*
 * Starts DownloadBankInfoLambda in the view model's scope, so it is cancelled when that view model
 * is cleared.
 */
package eu.ralnovik.android.bankinfo

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class OnDownloadClickReference(private val receiver: BankInfoViewModel) : () -> Unit {
    override fun invoke() {
        receiver.viewModelScope.launch {
            DownloadBankInfoLambda(receiver)()
        }
    }
}
