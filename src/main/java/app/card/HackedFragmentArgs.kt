/*
 * Holds the childId and cardId navigation arguments and rebuilds them from a Bundle via
 * fromBundle, which reads childId first, then cardId, and throws IllegalArgumentException on the
 * first key that is absent.
 */
package app.card

import android.os.Bundle
import androidx.navigation.NavArgs

data class HackedFragmentArgs(
    val childId: String?,
    val cardId: String?
) : NavArgs {
    @Suppress("MemberVisibilityCanBePrivate")
    override fun toString(): String {
        return "VelleVanVirtualHackedFragmentArgs(" +
                "childId=$childId" +
                ", cardId=$cardId" +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HackedFragmentArgs {
            // Points the bundle at this class's class loader before any read, so values it
            // unparcels resolve against these classes.
            bundle.classLoader = HackedFragmentArgs::class.java.classLoader
            val __childId : String?
            if (bundle.containsKey("childId")) {
                __childId = bundle.getString("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __cardId : String?
            if (bundle.containsKey("cardId")) {
                __cardId = bundle.getString("cardId")
            } else {
                throw IllegalArgumentException("Required argument \"cardId\" is missing and does not have an android:defaultValue")
            }
            // Either value may still be null when its key maps to null.
            return HackedFragmentArgs(__childId, __cardId)
        }
    }
}
