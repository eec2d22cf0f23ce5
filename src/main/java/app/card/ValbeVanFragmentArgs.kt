/*
 * Carries a single nullable childId navigation argument; fromBundle sets the bundle's class
 * loader, accepts a present key even if its value is null, and throws IllegalArgumentException
 * when the key is absent.
 */
package app.card

import android.os.Bundle
import androidx.navigation.NavArgs

data class ValbeVanFragmentArgs(
    val childId: String?
) : NavArgs {
    @Suppress("MemberVisibilityCanBePrivate")
    override fun toString(): String {
        // The printed prefix is VelleVanVirtualValbeVanFragmentArgs, not the class name, so
        // searches in logs must use that text.
        return "VelleVanVirtualValbeVanFragmentArgs(" +
                "childId=$childId" +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ValbeVanFragmentArgs {
            bundle.classLoader = ValbeVanFragmentArgs::class.java.classLoader
            val __childId : String?
            if (bundle.containsKey("childId")) {
                __childId = bundle.getString("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            return ValbeVanFragmentArgs(__childId)
        }
    }
}
