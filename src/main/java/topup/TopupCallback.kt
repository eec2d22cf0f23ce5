package topup

import eu.ralnovik.android.blocking.SubscriptionCancelledViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Called when the top-up flow opened from the cancelled-subscription screen ends: the user is
 * fetched again, so the screen's view model rebuilds from the subscription the top-up reactivated.
 */
class TopupCallback(
    private val viewModel: SubscriptionCancelledViewModel,
) : Function0<Unit>, KoinComponent {

    private val meRepository: MeRepository2 by inject()

    override fun invoke() {
        viewModel.launch {
            meRepository.refreshMe(forceUpdate = true)
        }
    }
}
