package eu.ralnovik.android.common

import com.obvinor.obvinor_sdk.ObviNorException
import com.obvinor.obvinor_sdk.ObviNorService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Approving online payments: the app's start (Robolectric starts the manifest's App for the test,
 * as a device does) asks the 3-D Secure SDK for its service; no licence ships, so the SDK's
 * licence check refuses it and the app goes on without the service.
 */
@RunWith(RobolectricTestRunner::class)
class ThreeDsServiceStartTest {

    @Test
    fun theStartAsksTheSdkForItsServiceAndTheLicenceCheckRefusesIt() {
        val sdk = ShadowLog.getLogsForTag(ObviNorService::class.java.name).map { it.msg }
        assertTrue(sdk.toString(), sdk.any { it.startsWith("ObviNor Service initializing") })
        val refusal = ShadowLog.getLogsForTag("App").map { it.throwable }.filterIsInstance<ObviNorException.SDKException>().single()
        assertEquals("License file not found", refusal.reason)
        assertNull(App.modirumService)
    }
}
