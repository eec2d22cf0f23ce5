package eu.ralnovik.android.homeParent.child

class SubDetailsClickReference(private val receiver: ChildDetailViewModel) : () -> Unit {
    override fun invoke() {
        // Opens subscription details for the current child.
        receiver.sendEvent(Effect.OpenSubDetails(receiver.childId))
    }
}
