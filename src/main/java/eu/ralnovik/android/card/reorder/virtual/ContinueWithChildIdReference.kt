package eu.ralnovik.android.card.reorder.virtual

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Click handler that starts RefreshBlock for the typed reason on the view model scope, so the
 * work is cancelled with the view model.
 */
class ContinueWithChildIdReference(private val receiver: ReorderVirtualOtherReasonViewModel) :
    Function1<String, Unit> {
    override fun invoke(reason: String) {
        receiver.viewModelScope.launch(block = RefreshBlock(receiver, reason))
    }
}
