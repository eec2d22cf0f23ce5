/*
 * Starting the SDK with a fresh test config and no licence file must throw an SDKException whose
 * reason reads "License file not found". Afterwards getInstance() must throw
 * IllegalArgumentException, and a LicenseManager built directly for the same context must be
 * refused with an SDKException.
 */
package com.obvinor.obvinor_sdk

import com.obvinor.obvinor_sdk.license.LicenseManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ObviNorServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun startIsRefusedWithoutALicence() {
        val refusal = assertThrows(ObviNorException.SDKException::class.java) {
            ObviNorService.createInstance(context, ConfigParameters(context, "test"))
        }
        assertEquals("License file not found", refusal.reason)
        // No service is left behind, so no registration or operation can be reached through it.
        assertThrows(IllegalArgumentException::class.java) { ObviNorService.getInstance() }
        assertThrows(ObviNorException.SDKException::class.java) { LicenseManager(context) }
    }
}
