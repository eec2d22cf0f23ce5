/*
 * Runs CheckMessagesOperation through the executor wired to a LocalServer and checks both
 * directions. The request must be a CheckMessagesRequest of type sign inside a version 1.0
 * Message. Each issuer element in the reply must become a DSIssuer with its url and url2. A
 * non-zero eCode must reach the callback as a ProtocolException carrying that code as a string.
 */
package com.obvinor.obvinor_sdk.message

import com.obvinor.obvinor_sdk.LocalServer
import com.obvinor.obvinor_sdk.ObviNorException
import com.obvinor.obvinor_sdk.RecordingCallback
import com.obvinor.obvinor_sdk.registration.DSIssuer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckMessagesOperationTest {

    @Test
    fun listsTheIssuersWithMessages() {
        LocalServer {
            // response() echoes the request's clientTxId and adds this issuers body inside the
            // CheckMessagesResponse element.
            LocalServer.response(it, "CheckMessagesResponse",
                body = "<issuers><issuer><url>https://bs.one/</url><url2>https://bs.two/</url2></issuer></issuers>")
        }.use { server ->
            val callback = RecordingCallback<List<DSIssuer>>()
            server.executor().execute(CheckMessagesOperation(), callback)
            // single() requires exactly one DSIssuer for the one issuer element in the reply.
            val issuer = callback.await().result!!.single()
            assertEquals("https://bs.one/" to "https://bs.two/", issuer.url to issuer.url2)
            // single() also requires that the operation posted exactly one message.
            val request = server.bodies.single()
            // Passing the request as the assertion message prints the whole body if either part is
            // missing.
            assertTrue(request, request.contains("<CheckMessagesRequest>") && request.contains("<type>sign</type>"))
        }
    }

    @Test
    fun theRequestCarriesTheMessageProtocolVersion() {
        LocalServer { LocalServer.response(it, "CheckMessagesResponse") }.use { server ->
            val callback = RecordingCallback<List<DSIssuer>>()
            server.executor().execute(CheckMessagesOperation(), callback)
            callback.await()
            val request = server.bodies.single()
            assertTrue(request, request.contains("<Message version=\"1.0\""))
        }
    }

    @Test
    fun serverErrorCodeReachesTheCaller() {
        LocalServer { LocalServer.response(it, "CheckMessagesResponse", eCode = 7) }.use { server ->
            val callback = RecordingCallback<Any>()
            server.executor().execute(CheckMessagesOperation(), callback)
            // An eCode of 7 in the reply arrives as the string "7" on the exception.
            assertEquals("7", (callback.await().error as ObviNorException.ProtocolException).eCode)
        }
    }
}
