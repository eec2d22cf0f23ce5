/*
 * Fetches Google Pay security data from the repository in viewModelScope, then sets securityResult
 * on the main dispatcher, skipping a null result so observers get only real values.
 */
package app.googlepay

import androidx.lifecycle.viewModelScope
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun WalletSecurityViewModel.loadGooglePaySecurity(queryBuilder: QueryContainerBuilder) {
    viewModelScope.launch {
        val security = googlePayRepository.fetchGooglePaySecurity(queryBuilder).data
        viewModelScope.launch(Dispatchers.Main) {
            security?.let {
                securityResult.value = it
            }
        }
    }
}
