/*
 * Reads the childId argument of the virtual other-reason destination from a navigation Bundle.
 */
package app.card

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class VelleVanVirtualOtherReasonFragmentArgs(
    val childId: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VelleVanVirtualOtherReasonFragmentArgs {
            // The class loader is set before any value is read.
            bundle.classLoader =
                VelleVanVirtualOtherReasonFragmentArgs::class.java.classLoader

            // Only the presence of the key is checked. A stored null passes and yields childId =
            // null, and only an absent key throws.
            if (!bundle.containsKey("childId")) {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            return VelleVanVirtualOtherReasonFragmentArgs(
                bundle.getString("childId")
            )
        }
    }
}
