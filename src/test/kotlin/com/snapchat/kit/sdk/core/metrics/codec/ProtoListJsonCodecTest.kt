/*
 * Round-trips a list of RetryableEvent through the Gson-backed list codec. A timer metric and a
 * counter metric, with retry counts 2 and 0, are written to JSON and read back with OpMetric's
 * adapter. The events are compared in order by their encoded bytes and counts, and the first must
 * decode as an OpMetric with its timer name. Text that is not JSON must give null.
 */
package com.snapchat.kit.sdk.core.metrics.codec

import com.snapchat.kit.sdk.core.metrics.model.OpMetric
import com.google.gson.Gson
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import metrics.MetricsFactory
import metrics.RetryableEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProtoListJsonCodecTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun unsentEventsSurviveAsJsonWithTheirRetryCounts() {
        val codec = ProtoListCodecFactory { Gson() }.get()
        val timer = MetricsFactory.timerMetric(120, "request:avatar")
        val counter = MetricsFactory.counterMetric("request:avatar:failure")
        val json = codec.toJson(arrayListOf(RetryableEvent<Message<*, *>>(timer, 2), RetryableEvent<Message<*, *>>(counter, 0)))

        // The unchecked cast, allowed by the suppression above, lets OpMetric's adapter decode
        // events typed as the generic Message.
        val back = codec.fromJson(OpMetric.ADAPTER as ProtoAdapter<Message<*, *>>, json)!!
        assertEquals(listOf(timer.encodeByteString() to 2, counter.encodeByteString() to 0), back.map { it.event.encodeByteString() to it.retryCount })
        assertEquals("request:avatar", (back[0].event as OpMetric).timer_metric.name)
        // Input that is not JSON yields null rather than an exception.
        assertNull(codec.fromJson(OpMetric.ADAPTER as ProtoAdapter<Message<*, *>>, "not json"))
    }
}
