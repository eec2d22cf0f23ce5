package atmmap

import eu.ralnovik.android.atm.AtmMapActivity
import kotlinx.coroutines.flow.FlowCollector

/** Shows, in the pager under the map, the card of the ATM whose marker was tapped. */
class ObserverBlock(val activity: AtmMapActivity) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        activity.binding.listAtm.currentItem = value
    }
}
