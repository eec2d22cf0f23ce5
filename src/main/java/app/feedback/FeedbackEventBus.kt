package app.feedback

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A class which can be used to interact between feedback messages generators and feedback message renderers.
 */
class FeedbackEventBus {

    /**
     * No replay and an unlimited buffer: late subscribers miss earlier messages, and tryEmit does not
     * fail for lack of buffer room.
     */
    private val channel: MutableSharedFlow<DialogContent> = MutableSharedFlow(replay = 0, extraBufferCapacity = Channel.UNLIMITED)

    /**
     * A flow with feedback message models who were sent to the event bus.
     */
    val events: MutableSharedFlow<DialogContent> = channel

    /**
     * A method to send a list of [List] of [DialogContent] messages to the event bus.
     */
    fun sendAll(feedbackModelList: List<DialogContent>) {
        // Each message is offered separately; the buffer holds all of them and the results are ignored.
        feedbackModelList.forEach {
            offer(it)
        }
    }

    /**
     * A method to send one single [DialogContent] feedback message to the event bus.
     */
    fun offer(feedbackModel: DialogContent): Boolean = channel.tryEmit(feedbackModel)
}
