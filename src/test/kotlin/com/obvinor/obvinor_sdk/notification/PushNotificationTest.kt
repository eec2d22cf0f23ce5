/*
 * Feeds push payloads to the push notification handler, built over the issuer repository and a
 * LocalServer executor. A payload with a message id and the uid of a stored issuer must make one
 * GetMessage request for that id, and the reply must be parsed into an MDMessage and saved in the
 * message repository. The same payload a second time must give an empty list. A payload without
 * authMessage must end in a JSONException on the error callback.
 */
package com.obvinor.obvinor_sdk.notification

import com.obvinor.obvinor_sdk.LocalServer
import com.obvinor.obvinor_sdk.RecordingCallback
import com.obvinor.obvinor_sdk.message.MDMessage
import com.obvinor.obvinor_sdk.registration.MDIssuer
import com.obvinor.obvinor_sdk.repository.RepositoryFactory
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @Test
    fun pushFetchesTheAnnouncedMessageOnce() {
        LocalServer {
            LocalServer.response(it, "GetMessageResponse", body = "<message><id>m-1</id><issuer><id>bank</id></issuer>" +
                "<requestor>Shop</requestor><signData>Pay 10 EUR</signData><timestamp>1765700000</timestamp></message>")
        }.use { server ->
            val executor = server.executor()
            val issuers = RepositoryFactory.getIssuerRepository()
            // The uid matches the payload's uid and the issuer's URL is this server, so the
            // handler can find the issuer and reach the server.
            issuers.setIssuer(MDIssuer().apply { uid = "uid-push"; id = "bank"; addUrl(server.url) })
            val push = PushNotificationFactory(issuers, executor).pushNotification
            val payload = JSONObject("""{"authMessage":{"messageId":"m-1","uid":"uid-push"}}""")

            val first = RecordingCallback<List<MDMessage>>()
            push.handleObviNorMessage(payload, "en", first)
            val message = first.await().result!!.single()
            assertEquals("Pay 10 EUR" to "bank", message.signData to message.issuerId)
            assertEquals("Shop", RepositoryFactory.getMessageRepository().getMessage("m-1").requestor)
            // The first posted body must name the announced message as its singleMessageId.
            assertTrue(server.bodies[0].contains("<singleMessageId>m-1</singleMessageId>"))

            // The same push again finds the message cached and hands on nothing new.
            val again = RecordingCallback<List<MDMessage>>()
            push.handleObviNorMessage(payload, "en", again)
            assertTrue(again.await().result!!.isEmpty())

            val malformed = RecordingCallback<List<MDMessage>>()
            push.handleObviNorMessage(JSONObject("{}"), "en", malformed)
            // The parsing failure is handed to the callback's error path rather than thrown to the
            // caller of handleObviNorMessage.
            assertTrue(malformed.await().error is JSONException)
        }
    }
}
