package eu.ralnovik.android.homeParent.child

class BannerClickReference(private val receiver: ChildDetailViewModel) : () -> Unit {
    override fun invoke() {
        // A missing me value or first name becomes an empty string, so the effect is always sent.
        receiver.meFlow.value?.profile?.firstName.orEmpty()
            .let { receiver.sendEvent(Effect.OpenLockedTransactions(it)) }
    }
}
