/*
 * Maps the platform's biometric answer through MdidBiometricManager. With the shadowed
 * BiometricManager refusing, canAuthenticate() is expected to give ERROR_NO_HARDWARE, and once the
 * shadow allows it, CAN_AUTHENTICATE. The shadow is flipped under the same manager instance, so
 * the second call must read the device state afresh rather than reuse the first answer.
 */
package com.obvinor.obvinor_sdk.biometric

import android.hardware.biometrics.BiometricManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class MdidBiometricManagerTest {

    @Test
    fun reportsWhetherWeakBiometricsCanRun() {
        val context = RuntimeEnvironment.getApplication()
        val manager = MdidBiometricFactory.getMdidBiometricManager(context)
        val device: ShadowBiometricManager = Shadow.extract(context.getSystemService(BiometricManager::class.java))

        device.setCanAuthenticate(false)
        val refused = manager.canAuthenticate()
        device.setCanAuthenticate(true)
        // Comparing both results as one pair reports both values in a single failure message.
        assertEquals(MdidBiometricManager.Status.ERROR_NO_HARDWARE to MdidBiometricManager.Status.CAN_AUTHENTICATE,
            refused to manager.canAuthenticate())
    }
}
