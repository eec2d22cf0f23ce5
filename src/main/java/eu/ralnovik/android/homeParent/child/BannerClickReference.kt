/*
 * Action that emits OpenLockedTransactions with the first name from meFlow's current value; a null
 * value, profile or name gives an empty string.
 */
package eu.ralnovik.android.homeParent.child

import eu.ralnovik.android.homeParent.child.ChildDetailViewModel.Effect

class BannerClickReference(private val receiver: ChildDetailViewModel) : () -> Unit {
    override fun invoke() {
        receiver.meFlow.value?.profile?.firstName.orEmpty()
            .let { receiver.sendEvent(Effect.OpenLockedTransactions(it)) }
    }
}
