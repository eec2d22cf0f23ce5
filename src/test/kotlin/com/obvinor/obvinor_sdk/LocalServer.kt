/*
 * Test helpers for the SDK. LocalServer runs a JDK HttpServer on a loopback port, stores each
 * request body and answers with whatever the reply function builds from it, and executor() wires
 * the SDK's operation executor to that server. response() builds an XML reply that echoes the
 * request's clientTxId. RecordingCallback turns an operation's asynchronous outcome into a value a
 * test can wait for. Tests open a LocalServer inside use {} so close() stops it, call executor(),
 * run an operation with a RecordingCallback and then await it.
 */
package com.obvinor.obvinor_sdk

import com.obvinor.obvinor_sdk.operation.OperationChecker
import com.obvinor.obvinor_sdk.operation.OperationExecutor
import com.obvinor.obvinor_sdk.operation.OperationExecutorFactory
import com.obvinor.obvinor_sdk.remote.MessageHandlerFactory
import com.obvinor.obvinor_sdk.repository.RepositoryFactory
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment

/** An SDK server on this machine: answers each posted message with reply(request body). */
class LocalServer(private val reply: (String) -> String) : AutoCloseable {
    /**
     * A copy-on-write list, because the handler appends on the server's thread while tests read it
     * from theirs.
     */
    val bodies = CopyOnWriteArrayList<String>()
    /**
     * Port 0 lets the system choose a free port; the backlog of 0 asks for the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            bodies += body
            val out = reply(body).toByteArray()
            // The declared length equals out.size, and closing the response body with use ends the
            // exchange.
            exchange.sendResponseHeaders(200, out.size.toLong())
            exchange.responseBody.use { it.write(out) }
        }
        start()
    }
    /**
     * Computed after start(), so address.port is the port actually chosen.
     */
    val url = "http://localhost:${server.address.port}/"

    /** The executor as ObviNorService builds it, with this server as the DS, for a device with a serial number. */
    fun executor(): OperationExecutor {
        val context = RuntimeEnvironment.getApplication()
        RepositoryFactory.initialize(context, "test", "1")
        RepositoryFactory.getSettingsRepository().serialNumber = "SN-1"
        // The DS URL given to the config is this server's URL, so every message the executor sends
        // is posted here.
        val config = ConfigParameters(context, "test").apply { setApp2dsURL(url, null); progressWaitDuration = 0 }
        return OperationExecutorFactory(MessageHandlerFactory(config), OperationChecker(true),
            RepositoryFactory.getSettingsRepository(), null, RepositoryFactory.getIssuerRepository()).operationExecutor
    }

    /**
     * stop(0) returns without waiting for exchanges in progress to finish.
     */
    override fun close() = server.stop(0)

    companion object {
        /** A reply of the given type echoing the request's clientTxId. */
        fun response(request: String, type: String, eCode: Int = 0, body: String = ""): String {
            // The !! throws if the request has no clientTxId, and the lazy .*? stops at the first
            // closing tag. Example: a request holding <clientTxId>42</clientTxId> with type
            // "SyncResponse" gives <Message
            // version="1.0"><SyncResponse><eCode>0</eCode><clientTxId>42</clientTxId><subCode>0</subCode></SyncResponse></Message>.
            val txId = Regex("<clientTxId>(.*?)</clientTxId>").find(request)!!.groupValues[1]
            return "<Message version=\"1.0\"><$type><eCode>$eCode</eCode><clientTxId>$txId</clientTxId>" +
                "<subCode>0</subCode>$body</$type></Message>"
        }
    }
}

/** Records the one outcome of an operation run by the executor. */
class RecordingCallback<T> : Callback<T> {
    /**
     * A latch of one: whichever of the three outcome callbacks comes first releases await(). A
     * later call would overwrite result or error, but the count stays at zero.
     */
    private val done = CountDownLatch(1)
    var result: T? = null
    var error: Exception? = null

    override fun onSuccess(data: T?) { result = data; done.countDown() }
    override fun onError(e: ObviNorException?) { error = e; done.countDown() }
    override fun onUnhandledException(e: Exception?) { error = e; done.countDown() }
    override fun serverCommStarting() {}
    override fun serverCommEnded() {}

    /**
     * Fails the test if no outcome arrives within 10 s, and returns this callback so result or
     * error can be read in the same expression.
     */
    fun await(): RecordingCallback<T> = apply { assertTrue(done.await(10, TimeUnit.SECONDS)) }
}
