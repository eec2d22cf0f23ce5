/*
 * Starts the polling service over a LocalServer whose SyncResponse lists one uid as unenrolled,
 * and expects the issuer stored under that uid to be removed from the repository. The test checks
 * the repository every 50 ms for up to 10 s and stops the service in finally. It then asserts that
 * the issuer is gone and that the first request posted was a SyncRequest.
 */
package com.obvinor.obvinor_sdk.polling

import com.obvinor.obvinor_sdk.LocalServer
import com.obvinor.obvinor_sdk.registration.MDIssuer
import com.obvinor.obvinor_sdk.repository.RepositoryFactory
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PollingServiceTest {

    @Test
    fun pollingDropsTheIssuersTheServerUnenrolled() {
        LocalServer {
            LocalServer.response(it, "SyncResponse", body = "<unenrolledUids><string>uid-gone</string></unenrolledUids>" +
                "<phoneRegistrationStatus>true</phoneRegistrationStatus>")
        }.use { server ->
            val executor = server.executor()
            val issuers = RepositoryFactory.getIssuerRepository()
            issuers.setIssuer(MDIssuer().apply { uid = "uid-gone"; addUrl(server.url) })
            val polling = PollingServiceFactory.getInstance(RuntimeEnvironment.getApplication(), executor, "en", issuers)
            polling.start(60_000)
            try {
                val deadline = System.currentTimeMillis() + 10_000
                while (issuers.getIssuer("uid-gone") != null && System.currentTimeMillis() < deadline) Thread.sleep(50)
            } finally {
                // Stopping in finally means a timeout or an exception in the wait still stops
                // polling before the assertions run.
                polling.stop()
            }
            assertNull(issuers.getIssuer("uid-gone"))
            // first() reads the earliest body, since the service may post more than one request
            // before it is stopped.
            assertTrue(server.bodies.first().contains("<SyncRequest>"))
        }
    }
}
