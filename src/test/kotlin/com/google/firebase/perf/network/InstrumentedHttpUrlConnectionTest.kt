/*
 * Wraps a plain HttpURLConnection to a MockWebServer in InstrumentedHttpUrlConnection and checks
 * that reading the response logs one network metric to the TransportManager singleton. The metric
 * must carry the request URL, GET, code 200 and a payload size of 5 for "hello", and its
 * completion time must not come before its initiation time.
 */
package com.google.firebase.perf.network

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.util.Timer
import java.net.HttpURLConnection
import java.net.Proxy
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InstrumentedHttpUrlConnectionTest {
    @Test
    fun aReadResponseIsLoggedWithItsMethodCodeAndSize() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("hello"))
        server.start()
        // loggedMetrics belongs to the process-wide TransportManager, so its size before the
        // request marks the index where this request's metric lands.
        val logged = TransportManager.getInstance().loggedMetrics
        val before = logged.size
        val url = server.url("/config")
        // Proxy.NO_PROXY keeps any configured proxy out, so the connection goes straight to the
        // local server.
        val connection = InstrumentedHttpUrlConnection(
            url.toUrl().openConnection(Proxy.NO_PROXY) as HttpURLConnection,
            Timer(),
            NetworkRequestMetricBuilder.builder(TransportManager.getInstance()),
        )

        assertEquals(200, connection.getResponseCode())
        assertEquals("hello", connection.getInputStream().use { it.readBytes().decodeToString() })

        val metric = logged[before]
        assertEquals(url.toString(), metric.url)
        assertEquals("GET", metric.httpMethod)
        assertEquals(200, metric.httpResponseCode)
        // The body "hello" is five bytes, so responsePayloadBytes must be 5.
        assertEquals(5L, metric.responsePayloadBytes)
        assertTrue(metric.timeToResponseCompletedUs >= metric.timeToResponseInitiatedUs)
        server.shutdown()
    }
}
