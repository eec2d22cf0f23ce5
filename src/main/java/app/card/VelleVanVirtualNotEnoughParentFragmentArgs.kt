/*
 * Rebuilds the typed navigation argument from a Bundle and insists on a non-null string stored
 * under the key childId.
 */
package app.card

import android.os.Bundle
import androidx.navigation.NavArgs

data class VelleVanVirtualNotEnoughParentFragmentArgs(val childId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VelleVanVirtualNotEnoughParentFragmentArgs {
            // The class loader is set before any read so the Bundle unparcels with this app's
            // loader.
            bundle.classLoader = VelleVanVirtualNotEnoughParentFragmentArgs::class.java.classLoader
            // A missing key and a key holding null are told apart, and each throws
            // IllegalArgumentException with its own message.
            if (!bundle.containsKey("childId")) {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val childId = bundle.getString("childId")
                ?: throw IllegalArgumentException("Argument \"childId\" is marked as non-null but was passed a null value.")
            return VelleVanVirtualNotEnoughParentFragmentArgs(childId)
        }
    }
}
