package kyc

import androidx.lifecycle.MutableLiveData
import app.di2.StateViewModel
import app.preferences.PreferencesStore
import app.vault.OneShot
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.repositories.KycRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2

/**
 * Shared by the KYC screens of one activity: starts the identity check, uploads proof of address,
 * and posts each success popup (revenue, proof of address, identity) once.
 */
class KycViewModel(
    val kycRepository: KycRepository,
    val meRepository: MeRepository2,
    val preferencesStore: PreferencesStore,
) : StateViewModel<Nothing?>() {

    enum class PopupType { REVENUE, POA, ID_VERIFICATION }

    internal val popupEvents = MutableLiveData<OneShot<PopupType>>()

    internal val errorEvents = MutableLiveData<OneShot<List<NetworkError>>>()

    override fun createInitialState(): Nothing? = null

    fun getAppPreferences(): PreferencesStore = preferencesStore

    fun revenuePopupCheck() = RevenuePopupCheck(this).checkPopup()

    fun poaPopupCheck() = PoaPopupCheck(this).checkPopup()

    fun showIdVerificationPopup() = ShowIdVerificationPopupLambda(this).invoke()

}
