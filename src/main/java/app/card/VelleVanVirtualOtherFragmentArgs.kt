/*
 * Reads the childId argument of the virtual other destination from a navigation Bundle.
 */
package app.card

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class VelleVanVirtualOtherFragmentArgs(
    val childId: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VelleVanVirtualOtherFragmentArgs {
            bundle.classLoader = VelleVanVirtualOtherFragmentArgs::class.java.classLoader

            // The key must be present, but its value may be null. A missing key throws, while a
            // null value gives childId = null.
            if (!bundle.containsKey("childId")) {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            return VelleVanVirtualOtherFragmentArgs(
                bundle.getString("childId")
            )
        }
    }
}
