package events

/** An analytics event and the observers and subscribers registered with it, in order. */
class AnalyticsEvent {

    private val listeners = mutableListOf<Any>()

    val registered: List<Any> get() = listeners

    /** Registers [listener]; registering the same one twice keeps both entries. */
    fun subscribe(listener: Any) {
        listeners.add(listener)
    }
}
