/*
 * Works out, once, as soon as the view model is created, whether the user's account is still
 * closing or already closed, and reports that as a single navigation event. The state stays
 * Loading throughout, so AccountClosureStatus events sent through navigate are the only output.
 * The user is force-refreshed before the closing date is read.
 */
package eu.ralnovik.android.offboarding.postoffboarding.loading

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch
import app.di2.BaseViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PostOffboardingViewModel(
    private val meRepository: MeRepository2
) : BaseViewModel<PostOffboardingViewModel.PostOffboardingState>() {

    override fun createInitialState(): PostOffboardingState {
        return PostOffboardingState.Loading
    }

    init {
        viewModelScope.launch {
            val me = meRepository.refreshMe(forceUpdate = true)
            // The pattern matches UTC timestamps ending in a literal Z. The zone is set explicitly
            // because the formatter would otherwise use the device's default zone.
            val formatUTC: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRANCE)
            formatUTC.timeZone = TimeZone.getTimeZone("UTC")
            // The user's own closing date wins. The family's date is used only when the user's is
            // null.
            val closingDate = me?.accountClosedAt ?: me?.family?.accountsClosedAt

            // With no date, or no user at all, the time is 0. That is never after now, so the
            // result is OpenClosed.
            val time = closingDate?.let { formatUTC.parse(it) }?.time ?: 0L
            // The account counts as open only while the closing moment is still ahead. For
            // example, a closing time one hour from now gives OpenClosing, and one hour ago gives
            // OpenClosed.
            val isCurrentAccountOpen = time > Date().time

            if (isCurrentAccountOpen) navigate(AccountClosureStatus.OpenClosing)
            else navigate(AccountClosureStatus.OpenClosed)
        }
    }

    sealed class AccountClosureStatus : BaseViewModel.UiEvent {
        data object OpenClosed : AccountClosureStatus()
        data object OpenClosing : AccountClosureStatus()
    }

    sealed class PostOffboardingState {
        data object Loading : PostOffboardingState()
    }
}
