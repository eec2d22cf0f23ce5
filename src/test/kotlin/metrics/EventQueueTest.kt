/*
 * Runs EventQueue on the shared scheduler with a store that keeps nothing but reports each send,
 * with its callback, and the retry counts of each save. The test pushes one counter metric and
 * fails it once through callback.retry. It then stops an activity so the lifecycle store signals
 * the background and the event is sent again, and finally marks it succeeded.
 */
package metrics

import com.snapchat.kit.sdk.core.metrics.model.OpMetric
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventQueueTest {
    /**
     * These are blocking queues because send and save run on the scheduler's thread, and poll with
     * a timeout makes the test wait for them.
     */
    private val sent = LinkedBlockingQueue<Pair<List<OpMetric>, EventQueue<*>.Callback>>()
    private val saved = LinkedBlockingQueue<List<Int>>()
    private val store = object : MetricsStore<OpMetric> {
        override fun load() = arrayListOf<RetryableEvent<OpMetric>>()
        override fun save(events: ArrayList<RetryableEvent<OpMetric>>) { saved += events.map { it.retryCount } }
        override fun send(records: ArrayList<OpMetric>, callback: EventQueue<*>.Callback) { sent += records to callback }
    }

    @Test
    fun eventThatFailedOnTheNetworkIsSavedAndSentAgainWhenTheAppGoesToTheBackground() {
        val scheduler = SchedulerFactory.INSTANCE.get() as ScheduledExecutorService
        val activities = ActivityLifecycleFactory({ RuntimeEnvironment.getApplication() }, { scheduler }).get() as ActivityLifecycleStore
        val queue = EventQueue(store, scheduler, activities, 1)
        queue.start()
        val metric = MetricsFactory.counterMetric("request:avatar:success")
        queue.push(metric)

        val (first, callback) = sent.poll(5, TimeUnit.SECONDS)!!
        assertEquals(listOf(metric), first)
        assertEquals(listOf(0), saved.poll(5, TimeUnit.SECONDS))
        callback.retry()
        // A retry puts the event back with its count raised from 0 to 1.
        assertEquals(listOf(1), saved.poll(5, TimeUnit.SECONDS))

        Robolectric.buildActivity(android.app.Activity::class.java).setup().stop()
        val (second, secondCallback) = sent.poll(5, TimeUnit.SECONDS)!!
        assertEquals(listOf(metric), second)
        secondCallback.succeed()
        // After success the save holds no events.
        assertEquals(emptyList<Int>(), saved.poll(5, TimeUnit.SECONDS))
        scheduler.shutdown()
    }
}
