/*
 * Starts Google Pay wallet provisioning and card ordering. provisionWallet packs the virtual card
 * id, device type, app version and a WalletSecurityInput into query variables and then runs
 * loadGooglePaySecurity with them on the IO dispatcher. attemptCardOrdering calls CardRepository
 * on the same dispatcher. Both coroutines run in viewModelScope, so they are cancelled when the
 * view model is cleared.
 */
package app.googlepay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.models.GooglePaySecurity
import eu.ralnovik.android.data.models.ProvisionDevice
import eu.ralnovik.android.data.models.VelleVanReason
import eu.ralnovik.android.data.repositories.cards.CardRepository
import eu.ralnovik.android.data.models.WalletSecurityInput
import eu.ralnovik.android.data.repositories.GooglePayRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di2.ModirumBaseViewModel
import app.extensions2.getVirtualCard

class WalletSecurityViewModel(
    val googlePayRepository: GooglePayRepository,
    val meRepository: MeRepository2,
    val cardRepository: CardRepository,
) : ModirumBaseViewModel() {

    val securityResult: MutableLiveData<GooglePaySecurity> =
        MutableLiveData()

    fun provisionWallet(deviceId: String, walletId: String) {
        // This is null when getMe returns null or no virtual card is found, and the null is still
        // put into the variables.
        val cardId = meRepository.getMe()?.getVirtualCard()?.id
        val deviceType = ProvisionDevice.MOBILE_PHONE
        val security = WalletSecurityInput(deviceId, walletId)

        val variables = QueryContainerBuilder().apply {
            putVariable("cardId", cardId)
            putVariable("deviceType", deviceType)
            // The app version is a fixed string, not read from the build.
            putVariable("appVersion", "2024.20")
            putVariable("security", security)
        }
        viewModelScope.launch(Dispatchers.IO) {
            loadGooglePaySecurity(variables)
        }
    }

    /** Orders a new card in place of the card [cardId], for [reason]. */
    fun attemptCardOrdering(cardId: String, reason: VelleVanReason) {
        viewModelScope.launch(Dispatchers.IO) {
            // The reason reaches the repository as its enum constant name.
            cardRepository.orderCard(false, null, reason.name)
        }
    }

}
